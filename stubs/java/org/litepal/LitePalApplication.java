// Stand-in for LitePal (org.litepal): the Application that initialises LitePal and hands out its Context.
package org.litepal;

import android.app.Application;
import android.content.Context;

public class LitePalApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }

    /**
     * The Context given to LitePal.initialize (the application).
     */
    public static Context getContext() {
        return LitePal.getContext();
    }
}

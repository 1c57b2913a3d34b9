// Stand-in for AppUpdate (com.azhon.appupdate): facts about the installed app.
package com.azhon.appupdate.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class ApkUtil {

    /**
     * The installed app's versionCode, or -1 when the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }
}

/*
 * Sets an activity's status bar colour from a colour resource id, either directly on the window or
 * through BarUtils.
 */
package com.vs.happykey.utils;

import android.app.Activity;

import com.blankj.utilcode.util.BarUtils;

public class UiUtils {
    /**
     * 更改状态栏颜色 受状态栏高度影响
     *
     * @param activity
     * @param colorId
     */
    public static void setStatusBarColor(Activity activity, int colorId) {
        // Context.getColor(int) needs API 23 and Window.setStatusBarColor needs API 21.
        activity.getWindow().setStatusBarColor(activity.getColor(colorId));
    }

    /**
     * 更改状态栏颜色 不受状态栏高度影响
     *
     * @param activity
     * @param colorId
     */
    public static void setStatusBarColorNoHeight(Activity activity, int colorId) {
        int statusBarColor = activity.getColor(colorId);
        BarUtils.setStatusBarColor(activity, statusBarColor);
    }

}

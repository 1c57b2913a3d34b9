/*
 * Process-wide singleton list of open activities, so that all of them can be finished at once.
 * Callers add an activity when it is created and remove it when it is destroyed. finishAllActivity
 * empties the list and finishes each recorded activity that is not already finishing.
 */
package com.vs.happykey.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开着的页面（BaseActivity 创建时加入、销毁时移除），用于一次关闭全部页面
 */
public class ActivityManagerUtil {

    private static final ActivityManagerUtil manager = new ActivityManagerUtil();

    /**
     * Holds strong references until removeActivity is called. Duplicates are kept, and remove
     * drops only the first equal entry.
     */
    private final List<Activity> activityList = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static ActivityManagerUtil getManager() {
        return manager;
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    public void removeActivity(Activity activity) {
        activityList.remove(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public void finishAllActivity() {
        // Copied first, because finishing may remove entries from the list.
        List<Activity> activities = new ArrayList<>(activityList);
        // Clearing before finishing means any removeActivity call made during finishing finds
        // nothing, and the list ends empty.
        activityList.clear();
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}

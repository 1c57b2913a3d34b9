/*
 * Removes a downloaded APK once the installed app is newer, by comparing the running version code
 * with the one read from the archive at the given path.
 */
package com.vs.happykey.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.azhon.appupdate.utils.ApkUtil;

import java.io.File;

public class ApkUtils {

    /**
     * 检测本地是否存在旧版本APK
     * <p>
     * 1.有更新的版本
     * 2.如果本地安装版本的包更新则删除旧版安装包
     */
    public static boolean deleteOldApk(Context context, String apkPath) {
        final int versionCode = ApkUtil.getVersionCode(context);
        try {
            File oldApkFile = new File(apkPath);
            // Installed code 12 against archive code 11 deletes the file; equal codes keep it.
            if (oldApkFile.exists() && versionCode > getVersionCodeByPath(context, apkPath)) {
                return oldApkFile.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private static int getVersionCodeByPath(Context context, String filePath) {
        // A file that cannot be parsed gives null info, so reading its field throws and
        // deleteOldApk's catch returns false.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(filePath, PackageManager.GET_ACTIVITIES);
        return info.versionCode;
    }
}

/*
 * Two static file helpers. checkDirPath creates a directory on demand and returns the same path,
 * so it can be used inline. getRealFilePathFromUri turns a file or content Uri into a filesystem
 * path, reading the MediaStore DATA column for content Uris.
 */
package com.vs.happykey.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件工具类
 */
public class FileUtil {

    /**
     * 目录不存在时创建它
     *
     * @return 目录路径
     */
    public static String checkDirPath(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders. Its result is not checked, so the
            // path is returned either way.
            dir.mkdirs();
        }
        return dirPath;
    }

    /**
     * 由 file:// 或 content:// 的 Uri 得到文件的绝对路径，得不到时返回 null
     */
    public static String getRealFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A Uri with no scheme is treated as a plain path, so "/sdcard/a.jpg" yields
        // "/sdcard/a.jpg". Any scheme other than file or content leaves data null.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Only the DATA column is requested. A provider without it gives index -1, an empty
            // cursor skips the read, and in both cases the method returns null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }
}

/*
 * Image helpers that download and decode an image over HTTP, and turn a bitmap into a Base64 JPEG
 * string, so that a fetched image can be passed on as text. Both print I/O errors and return null
 * instead of throwing.
 */
package com.vs.happykey.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageUtil {
    public static Bitmap getBitMapFromUrl(String url) {
        Bitmap bitmap = null;
        HttpURLConnection conn = null;
        // Runs on the calling thread and blocks on the network until the image is read.
        try {
            //创建URL对象
            URL iconUrl = new URL(url);
            //获取URL对象对应的连接
            conn = (HttpURLConnection) iconUrl.openConnection();
            //设置输入流
            conn.setDoInput(true);
            conn.connect();
            //获取输入流
            InputStream is = conn.getInputStream();
            //根据输入流创建一个bitmap
            bitmap = BitmapFactory.decodeStream(is);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //在操作完成后关闭输入流
            if (conn != null) {
                try {
                    conn.getInputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                conn.disconnect();
            }
        }
        return bitmap;
    }

    public static String bitmapToBase64(Bitmap bitmap) {

        String result = null;
        ByteArrayOutputStream baos = null;
        try {
            // A null bitmap skips all the work, and the method returns null.
            if (bitmap != null) {
                baos = new ByteArrayOutputStream();
                // Quality 100 keeps the most detail at the largest size, and JPEG drops any alpha
                // channel.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

                baos.flush();
                baos.close();

                byte[] bitmapBytes = baos.toByteArray();
                // DEFAULT inserts a line break every 76 characters of output.
                result = Base64.encodeToString(bitmapBytes, Base64.DEFAULT);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (baos != null) {
                    baos.flush();
                    baos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}

/*
 * Downloads an image over HTTP with OkHttp and writes it as a PNG into the DCIM/Camera folder of
 * external storage. The request runs asynchronously on OkHttp's threads, so decoding and saving
 * also happen off the main thread. Every outcome, whether network failure, bad status, saved or
 * not saved, is reported with a short toast posted to the UI thread through showToast. All
 * downloads share one static OkHttpClient.
 */
package com.vs.happykey.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载图片并保存到相册
 */
public class DonwloadSaveImg {

    private static final String TAG = "DonwloadSaveImg";

    /**
     * A single shared client lets all downloads reuse its connection pool and dispatcher threads.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * 在后台线程下载，保存到 DCIM/Camera/<毫秒>.png，完成后在主线程提示
     */
    public static void donwloadImg(Context context, String url) {
        Request request = new Request.Builder().url(url).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "下载图片失败: " + url, e);
                showToast("下载图片失败");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                byte[] bytes;
                // The body is read fully into memory inside the try, so the response is closed in
                // finally on every path, including the early return for a non-successful status
                // code.
                try {
                    if (!response.isSuccessful()) {
                        Log.e(TAG, "下载图片失败: " + response.code());
                        showToast("下载图片失败");
                        return;
                    }
                    bytes = response.body().bytes();
                } finally {
                    response.close();
                }
                // The bitmap is decoded from the whole byte array, from offset 0 through
                // bytes.length.
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                String fileDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
                // Files are named by the current time in milliseconds, so names stay distinct
                // unless two saves fall in the same millisecond.
                String fileName = System.currentTimeMillis() + ".png";
                if (ImageUtils.save(bitmap, fileDir + fileName, Bitmap.CompressFormat.PNG)) {
                    showToast("已保存图片到相册");
                } else {
                    showToast("保存图片失败");
                }
            }
        });
    }

    private static void showToast(String text) {
        // A toast must be shown on the UI thread, but the callbacks above run on OkHttp worker
        // threads.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShort(text);
            }
        });
    }
}

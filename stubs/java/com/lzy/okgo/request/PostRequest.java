// Stand-in for OkGo 3.x (com.lzy.okgo): a POST of the given request body, sent asynchronously with okhttp3; the
// callback hears the outcome on the main thread (onSuccess for a 2xx reply, onError for any other reply or a failure).
package com.lzy.okgo.request;

import android.util.Log;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.utils.HttpUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.RequestBody;

public class PostRequest<T> {

    private final String url;
    private Object tag;
    private RequestBody body;

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> upRequestBody(RequestBody body) {
        this.body = body;
        return this;
    }

    public void execute(final Callback<T> callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).tag(tag)
                    .post(body != null ? body : RequestBody.create(null, new byte[0])).build();
        } catch (IllegalArgumentException e) {
            fail(callback, e);
            return;
        }
        OkGo.getInstance().getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any status outside 2xx goes to onError here, whereas real OkGo 3 reports
                    // only 404 and 5xx as errors and hands every other reply to convertResponse.
                    if (!response.isSuccessful()) {
                        fail(callback, new IOException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    final T result = callback.convertResponse(response);
                    HttpUtils.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onSuccess(Response.success(result));
                        }
                    });
                } catch (Throwable e) {
                    fail(callback, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final Callback<T> callback, Throwable e) {
        Log.w("OkGo", "POST " + url + " failed", e);
        HttpUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The error Response here holds neither the exception nor the raw reply, both of
                // which real OkGo's error Response carries, so the cause reaches only the log.
                callback.onError(Response.<T>error());
            }
        });
    }
}

// Stand-in for the Tencent QQ open SDK (com.tencent.tauth): a plain share service. Without the QQ app on the device the
// listener hears onError ("未安装QQ"); with it, the share's text goes to QQ through an ACTION_SEND intent, and
// onActivityResultData turns QQ's answer into onComplete or onCancel.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import org.json.JSONObject;

public class Tencent {

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String appId;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.appId = appId;
        this.context = context;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context.getApplicationContext());
    }

    /**
     * Shares params' title, summary and targetUrl (and names imageUrl or imageLocalUrl) with QQ.
     */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "未安装QQ", "QQ (" + QQ_PACKAGE + ") is not installed"));
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String key : new String[]{"title", "summary", "targetUrl", "imageUrl", "imageLocalUrl"}) {
            if (params.getString(key) != null) {
                text.append(text.length() > 0 ? "\n" : "").append(params.getString(key));
            }
        }
        Intent intent = new Intent(Intent.ACTION_SEND)
                .setPackage(QQ_PACKAGE)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, params.getString("title"))
                .putExtra(Intent.EXTRA_TEXT, text.toString())
                .putExtra("appId", appId)
                .putExtra("appName", params.getString("appName"));
        activity.startActivityForResult(intent, REQUEST_QQ_SHARE);
    }

    /**
     * Hands a share's activity result to listener; false when the result is not a QQ share's.
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE || listener == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            listener.onComplete(new JSONObject());
        } else {
            listener.onCancel();
        }
        return true;
    }
}

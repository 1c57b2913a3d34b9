// Stand-in for Aliyun cloud push: plays the push platform's part when the user taps one of the app's notifications.
// A call notification opens the app's launcher activity with the ringing door station's serial in extra "pushkey";
// a message notification opens NewMainActivity with extra "msg" = {"json": "<the message's JSON text>"}.
// Runs and tests call these in place of a real tap.
package com.alibaba.sdk.android.push;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

public final class NotificationTap {

    private NotificationTap() {
    }

    /** Tap on a call notification from door station {@code deviceSn}; returns the intent started. */
    public static Intent openCall(Context ctx, String deviceSn) {
        Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (intent == null) {
            throw new IllegalStateException("no launcher activity in " + ctx.getPackageName());
        }
        intent.putExtra("pushkey", deviceSn);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return intent;
    }

    /** Tap on a message notification whose payload is {@code msgJson}, e.g. {"msgType":"1"}; returns the intent started. */
    public static Intent openMessage(Context ctx, String msgJson) {
        JSONObject msg = new JSONObject();
        msg.put("json", msgJson);
        Intent intent = new Intent();
        intent.setClassName(ctx.getPackageName(), "com.vs.happykey.ui.NewMainActivity");
        intent.putExtra("msg", msg.toJSONString());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
        return intent;
    }
}

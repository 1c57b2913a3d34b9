// Stand-in for Aliyun cloud push (com.alibaba.sdk.android.push.noonesdk.PushServiceFactory): hands out the one
// process-wide push service (an in-memory stand-in, usable with or without init).
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {

    private static final CloudPushService SERVICE = new MemoryPushService();

    public static void init(Context context) {
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }
}

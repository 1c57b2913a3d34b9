// Stand-in for Aliyun cloud push (com.alibaba.sdk.android.push.CloudPushService): the push service's calls the app
// makes; PushServiceFactory hands out the in-memory implementation.
package com.alibaba.sdk.android.push;

import android.content.Context;

public interface CloudPushService {

    /** Tags bound to this device. */
    int DEVICE_TARGET = 1;

    /** Registers the device; onSuccess gets its device id. */
    void register(Context context, CommonCallback callback);

    void bindTag(int target, String[] tags, String alias, CommonCallback callback);

    void unbindTag(int target, String[] tags, String alias, CommonCallback callback);

    /** onSuccess gets the target's tags as one comma-separated string. */
    void listTags(int target, CommonCallback callback);

    void addAlias(String alias, CommonCallback callback);

    void removeAlias(String alias, CommonCallback callback);

    /** onSuccess gets the device's aliases as one comma-separated string. */
    void listAliases(CommonCallback callback);
}

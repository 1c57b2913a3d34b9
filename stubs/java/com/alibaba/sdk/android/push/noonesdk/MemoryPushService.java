// Stand-in for Aliyun cloud push: the push service kept in memory. The device's aliases and tags live in this
// process; each call updates them at once and answers through its CommonCallback on the main thread, as the SDK
// answers asynchronously.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class MemoryPushService implements CloudPushService {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A new random id is made for each process and never stored, so register gives a different id
     * after every restart, while the real SDK keeps one id for the device.
     */
    private final String deviceId = UUID.randomUUID().toString().replace("-", "");
    private final Set<String> aliases = new LinkedHashSet<>();
    /**
     * Aliases and tags are held only in these fields and are lost when the process ends, while the
     * real service keeps them on its servers.
     */
    private final Map<Integer, Set<String>> tags = new HashMap<>();

    @Override
    public void register(Context context, CommonCallback callback) {
        succeed(callback, deviceId);
    }

    @Override
    public synchronized void bindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (!valid(tags)) {
            fail(callback, "INVALID_TAGS", "tags must be non-empty");
            return;
        }
        for (String tag : tags) {
            tagsOf(target).add(tag);
        }
        succeed(callback, TextUtils.join(",", tags));
    }

    @Override
    public synchronized void unbindTag(int target, String[] tags, String alias, CommonCallback callback) {
        if (!valid(tags)) {
            fail(callback, "INVALID_TAGS", "tags must be non-empty");
            return;
        }
        for (String tag : tags) {
            tagsOf(target).remove(tag);
        }
        succeed(callback, TextUtils.join(",", tags));
    }

    @Override
    public synchronized void listTags(int target, CommonCallback callback) {
        succeed(callback, TextUtils.join(",", tagsOf(target)));
    }

    @Override
    public synchronized void addAlias(String alias, CommonCallback callback) {
        if (TextUtils.isEmpty(alias)) {
            fail(callback, "INVALID_ALIAS", "alias must be non-empty");
            return;
        }
        aliases.add(alias);
        succeed(callback, alias);
    }

    @Override
    public synchronized void removeAlias(String alias, CommonCallback callback) {
        if (TextUtils.isEmpty(alias)) {
            fail(callback, "INVALID_ALIAS", "alias must be non-empty");
            return;
        }
        aliases.remove(alias);
        succeed(callback, alias);
    }

    @Override
    public synchronized void listAliases(CommonCallback callback) {
        succeed(callback, TextUtils.join(",", aliases));
    }

    private Set<String> tagsOf(int target) {
        Set<String> set = tags.get(target);
        if (set == null) {
            set = new LinkedHashSet<>();
            tags.put(target, set);
        }
        return set;
    }

    private static boolean valid(String[] tags) {
        if (tags == null || tags.length == 0) {
            return false;
        }
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                return false;
            }
        }
        return true;
    }

    private void succeed(final CommonCallback callback, final String response) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(response);
            }
        });
    }

    private void fail(final CommonCallback callback, final String code, final String message) {
        if (callback == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(code, message);
            }
        });
    }
}

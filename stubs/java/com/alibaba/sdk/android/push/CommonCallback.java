// Stand-in for Aliyun cloud push (com.alibaba.sdk.android.push.CommonCallback): the answer of every push-service call.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}

/*
 * Runs once per process, before any screen, and sets up the app's shared services in a fixed
 * order: LitePal's database through the superclass, the utility library, logging, the OkGo HTTP
 * client, Alibaba Cloud push registration and the sound player. Push registration is asynchronous.
 * Its callbacks only write to the log, so startup continues whether or not registration succeeds.
 */
package com.vs.happykey;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.lzy.okgo.OkGo;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.vs.happykey.utils.SoundPoolUtils;

import org.litepal.LitePalApplication;

/**
 * Application：在任何页面之前初始化数据库、网络、推送、工具类、日志和提示音
 */
public class App extends LitePalApplication {

    @Override
    public void onCreate() {
        super.onCreate();
        Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        OkGo.getInstance().init(this);
        initCloudChannel();
        SoundPoolUtils.init(this);
    }

    /**
     * 初始化阿里云推送并注册设备
     */
    private void initCloudChannel() {
        // The factory must be initialised before getCloudPushService, which reads the service from
        // the factory set up here.
        PushServiceFactory.init(this);
        CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(this, new CommonCallback() {
            @Override
            public void onSuccess(String response) {
                LogUtils.i("init cloudchannel success");
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                // Failure is only logged and nothing here retries, so the device stays
                // unregistered for the rest of this process.
                LogUtils.e("init cloudchannel failed -- errorcode:" + errorCode + " -- errorMessage:" + errorMessage);
            }
        });
    }
}

/*
 * Polls the server for the user's approval result every 60 seconds while the service lives and
 * stores the returned room as the current room in LitePal. onCreate starts a Timer whose task
 * fires at once and then each minute. Each tick posts the user ID loaded at construction as JSON
 * through OkGo, and a usable reply is written to BoundRoomInfo row 1. onDestroy cancels the task
 * and the timer, and binding is not supported.
 */
package com.vs.happykey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;

import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class ApprovalResultLooperService extends Service {

    private static final String TAG = "ApprovalResultLooperSer";

    private Timer timer;
    private TimerTask timerTask;
    private UserAccountTable userAccountTable;

    {
        // An instance initializer reads the account row once, when the service object is built,
        // and every tick reuses that user ID.
        userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // java.util.Timer runs every tick on its single background thread, so a slow tick delays
        // the next one rather than overlapping it.
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // 轮询审批结果，更新当前房间信息
                initApprovalResultLooper();
            }
        };
        // 60秒轮询一次
        timer.schedule(timerTask, 0, 60000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timerTask != null){
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null){
            timer.cancel();
            timer = null;
        }

    }

    private void initApprovalResultLooper() {
        String userId = userAccountTable.getUserID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", userId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

        // The tag ties the request to this service instance in OkGo.
        OkGo.<String>post(Constant.GET_APPROVAL_RESULT)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // A null or empty body, a non-200 code, or data equal to "{}" or "" only
                        // logs an error and leaves the stored room unchanged.
                        if (body == null || body.equals("")) {
                            LogUtils.e("获取审批结果异常1");
                            return;
                        } else {
                            JSONObject responseJson = JSONObject.parseObject(body);
                            int code = responseJson.getInteger("code");
                            if (code != 200) {
                                LogUtils.e("获取审批结果异常2");
                                return;
                            } else {
                                String data = responseJson.getString("data");
                                if (data.equals("{}")) {
                                    LogUtils.e("获取审批结果异常3");
                                } else if (data.equals("")) {
                                    LogUtils.e("获取审批结果异常4");
                                } else {
                                    // Row 1 is the only stored room this method checks. With no
                                    // row 1 the parsed room is saved as a new record; otherwise
                                    // update(1L) overwrites row 1 with it. Either way it is
                                    // flagged current first.
                                    BoundRoomInfo savedRoomInfo = LitePal.find(BoundRoomInfo.class, 1L);

                                    Log.d(TAG, "onSuccess: ");
                                    Log.d(TAG, JSON.toJSONString(savedRoomInfo));
                                    Log.d(TAG, data);

                                    if (savedRoomInfo == null) {
                                        BoundRoomInfo boundRoomInfo = JSONObject.parseObject(data, BoundRoomInfo.class);
                                        boundRoomInfo.setCurrentRoom(true);
                                        boundRoomInfo.save();
                                    } else {
                                        BoundRoomInfo boundRoomInfo = JSONObject.parseObject(data, BoundRoomInfo.class);
                                        boundRoomInfo.setCurrentRoom(true);
                                        boundRoomInfo.update(1L);
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure toasts and logs; the timer keeps running, so the next
                        // tick retries after 60 s.
                        ToastUtils.showShort("获取审批结果失败，请检查网络");
                        LogUtils.e("获取审批结果失败，请检查网络");
                    }
                });

    }

}

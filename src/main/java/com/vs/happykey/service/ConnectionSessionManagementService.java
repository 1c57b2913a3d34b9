/*
 * Runs once per service creation: it fetches the user's bound devices from the server and tries to
 * open a media connection to each one that reports online. The user ID from the LitePal account
 * row is posted as JSON through OkGo, and the success callback checks the reply before handing the
 * device list to a new background thread. That thread asks HttpJsonrpc for each device's status
 * and mode, connects online devices through HIRSDK and records the returned connect ID. It then
 * caches the whole list under "boundDeviceList" in CacheMemoryUtils, where
 * DeviceStatusManagementService reads it.
 */
package com.vs.happykey.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class ConnectionSessionManagementService extends Service {


    private final static String TAG = ConnectionSessionManagementService.class.getSimpleName();

    public ConnectionSessionManagementService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "onCreate: ");

        // Nothing in this service repeats the fetch, so server-side changes are not picked up
        // until the service is created again.
        connectBoundDevice();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.i(TAG, "onDestroy: ");
    }


    /**
     * OkGo  从服务器获取用户绑定的所有设备的序列号列表
     */
    private void connectBoundDevice() {

        JsonObject jsonObject = new JsonObject();
        // Precondition: the account row must exist, since getUserID is called directly on the find
        // result.
        String userId = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID).getUserID();
        LogUtils.i("userID: " + userId);
        jsonObject.addProperty("userID", userId);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());


        OkGo.<String>post(Constant.GET_DEVICE_LIST)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("获取设备序列号异常");
                            return;
                        }
                        LogUtils.i("onSuccess: " + body);
                        JSONObject responseJson = JSONObject.parseObject(body);
                        int code = responseJson.getInteger("code");
                        if (code != 200) {
                            LogUtils.e("获取设备序列号失败");
                            return;
                        }
                        String data = responseJson.getString("data");

                        // Only this empty-list case dismisses NewMainActivity's static
                        // waitingDialog; the earlier returns and the worker thread leave it as is.
                        if (data == null || data.equals("[]")) {
                            NewMainActivity.waitingDialog.dismiss();
                            LogUtils.e("获取设备序列号为空");
                            return;
                        }
                        // connect to Video service in cycle.

                        new Thread(() -> {
                            // get the device information list.
                            List<BoundDeviceInfo> boundDeviceList = JSONObject.parseArray(data, BoundDeviceInfo.class);

                            // The per-device status requests and connects run on this worker
                            // thread, not on the callback's thread; a list that parses to nothing
                            // ends it without writing the cache.
                            if (boundDeviceList == null || boundDeviceList.size() == 0) {
                                Log.e(TAG, "run: 用户绑定的设备列表不存在");
                                return;
                            }

                            for (int i = 0; i < boundDeviceList.size(); i++) {
                                BoundDeviceInfo boundDeviceInfo = boundDeviceList.get(i);
                                // Null entries are skipped here but stay in the list that is
                                // cached below.
                                if (boundDeviceInfo == null) {
                                    Log.e(TAG, "boundDeviceInfo: null");
                                    continue;
                                }

                                // 判断设备序列号对应的媒体服务地址是否存在
                                String deviceSn = boundDeviceInfo.getDeviceSN();
                                // Only a status of "online" goes on to connect; no answer counts as offline.
                                String statusResponse = HttpJsonrpc.getInstance().requestStatus(deviceSn);
                                JSONObject jsonObject = JSONObject.parseObject(statusResponse);
                                if (jsonObject == null || !"online".equals(jsonObject.getString("status"))) {  //设备不在线
                                    continue;
                                }

                                // The mode field is passed, as bytes together with the serial
                                // number, to HIRSDK.connect; a device whose reply lacks it is
                                // skipped.
                                String deviceIpAndName = jsonObject.getString("mode");
                                if (deviceIpAndName == null) {
                                    continue;
                                }


                                // 实际连接逻辑
                                int connect = HIRSDK.getInstance().connect(deviceSn.getBytes(), deviceIpAndName.getBytes());
                                // -1 is treated as failure; any other return value becomes the
                                // device's connect ID, which DeviceStatusManagementService later
                                // uses as its key when checking the device.
                                if (connect == -1) {
                                    Logger.t("media_service").e("音视频服务步骤3：连接设备 " + deviceSn + " 失败");
                                } else {
                                    Logger.t("media_service").i("音视频服务步骤3：连接设备 " + deviceSn + " 成功");
                                }

                                if (connect == -1) {
                                    continue;
                                }
                                // The statusQuery result is only logged; the device is marked
                                // online with its connect ID whatever it returns.
                                int statusQuery = HIRSDK.statusQuery(deviceSn.getBytes());
                                Log.i(TAG, String.format("订阅状态: %s ", statusQuery));

                                boundDeviceInfo.setConnectId(connect);
                                boundDeviceInfo.setOnlineState(true);
                            }
                            // Devices that were offline or failed to connect stay in the cached
                            // list with their parsed state, so the status timer still polls them.
                            CacheMemoryUtils.getInstance().put("boundDeviceList", boundDeviceList);
                            Log.i(TAG, String.format("线程获取:size %s ", boundDeviceList.size()));
                            Log.i(TAG, String.format(JSON.toJSONString(boundDeviceList)));

                            // The 2000 ms sleep comes after the cache write and only delays the
                            // end of the worker thread.
                            try {
                                Thread.sleep(2000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }).start();


                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request shows a toast and logs; nothing in this service retries
                        // it.
                        ToastUtils.showShort("获取设备序列号失败，请检查网络");
                        LogUtils.e("获取设备序列号失败，请检查网络");
                    }
                });

    }


}

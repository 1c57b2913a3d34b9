/*
 * Collects unrelated static helpers: NV21 frame rotation, raw byte file writing, a
 * String-to-Integer map kept as JSON in the "config" SharedPreferences, code-to-label lookups, a
 * running-service check, a one-shot network location request, speakerphone switching and an SMS
 * code request. Most methods stand alone, but two pairs share static state. uploadLocationInfo
 * stores the device id in deviceSN before it requests a fix, and the shared locationListener reads
 * that field when the fix arrives. openSpeaker saves the call volume in currVolume and
 * closeSpeaker restores it, so the two are meant to be called as a pair.
 */
package com.vs.happykey.utils;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.constant.Constant;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class Util {
    private static final String TAG = "Util";

    /**
     * 顺时针90
     *
     * @param nv21
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    public static byte[] rotateNV21Degree90(final byte[] nv21, final int imageWidth, final int imageHeight) {
        // NV21 holds a width*height Y plane followed by a half-height plane of interleaved V/U
        // bytes, so the buffer is 1.5 frames. For example, 640x480 gives 307200 + 153600 = 460800
        // bytes.
        final byte[] output = new byte[imageWidth * imageHeight * 3 / 2];
        final int frameSize = imageWidth * imageHeight;
        // v starts one past the end of the output, and the chroma loop fills the output backwards
        // from there.
        int v = imageWidth * imageHeight * 3 / 2;
        final int offset = frameSize;
        int uv = 0;

        //Y
        for (int x = 0; x < imageWidth; x++) {
            for (int y = imageHeight - 1; y >= 0; y--) {
                output[uv++] = nv21[y * imageWidth + x];
            }
        }

        // Chroma is walked in column pairs from the right edge, with x-1 and x forming one V/U
        // pair, so every pair is visited when the width is even. Each pair is written backwards
        // from the end of the output, src[x] at v-1 and then src[x-1] at v-2, which keeps x-1
        // before x in memory.
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            for (int y = 0; y < imageHeight / 2; y++) {
                output[v - 1] = nv21[y * imageWidth + offset + x];
                v = v - 1;
                output[v - 1] = nv21[y * imageWidth + offset + x - 1];
                v = v - 1;
            }
        }
        return output;
    }

    /**
     * 顺时针270
     *
     * @param nv21
     * @param imageWidth
     * @param imageHeight
     * @return
     */
    public static byte[] rotateNV21Degree270(final byte[] nv21, final int imageWidth, final int imageHeight) {
        final byte[] output = new byte[imageWidth * imageHeight * 3 / 2];
        final int frameSize = imageWidth * imageHeight;
        int i = 0;
        //Y
        for (int x = imageWidth - 1; x >= 0; x--) {
            int offset = 0;
            for (int y = 0; y < imageHeight; y++) {
                output[i++] = nv21[offset + x];
                offset += imageWidth;
            }
        }
        // Chroma output starts right after the rotated Y plane.
        i = frameSize;

        // Uses the same column-pair walk as the 90-degree case, but writes forward, rows top to
        // bottom, copying each pair as x-1 then x so the V/U order is kept.
        for (int x = imageWidth - 1; x > 0; x = x - 2) {
            int offset = frameSize;
            for (int y = 0; y < imageHeight / 2; y++) {
                output[i++] = nv21[offset + x - 1];
                output[i++] = nv21[offset + x];
                offset += imageWidth;
            }
        }

        return output;
    }


    /**
     * Writes length bytes of data, starting at offset, to filePath, appending when append is true
     * and truncating otherwise. Open and write errors are only printed, and the stream is flushed
     * and closed in finally whenever it was opened.
     */
    public static void save(byte[] data, int offset, int length, String filePath, boolean append) {
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filePath, append);
            fileOutputStream.write(data, offset, length);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.flush();
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 将HashMap存到Sharedpreferences
     *
     * @param context
     * @param tag     key
     * @param datas   hashmap
     */
    public static void putHashMapData(Context context, String tag, Map<String, Integer> datas) {
        // All entries go into one JSON object wrapped in a one-element array, stored under key
        // tag. For example, {a=1, b=2} is stored as [{"a":1,"b":2}], the shape getHashMapData
        // parses.
        JSONArray mJsonArray = new JSONArray();
        Iterator iterator = datas.entrySet().iterator();
        org.json.JSONObject object = new org.json.JSONObject();
        while (iterator.hasNext()) {
            Map.Entry<String, Integer> entry = (Map.Entry<String, Integer>) iterator.next();
            try {
                object.put(entry.getKey(), entry.getValue());
            } catch (org.json.JSONException e) {
                e.printStackTrace();
            }
        }
        mJsonArray.put(object);
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(tag, mJsonArray.toString());
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so an
        // immediate getHashMapData already sees the new value.
        editor.apply();
    }

    /**
     * 从SharedPreference获取hashMap数据
     *
     * @param context
     * @param tag
     * @return
     */
    public static Map<String, Integer> getHashMapData(Context context, String tag) {
        Map<String, Integer> datas = new HashMap<String, Integer>();
        SharedPreferences sp = context.getSharedPreferences("config",
                Context.MODE_PRIVATE);
        //数据以json数组的格式存放
        String result = sp.getString(tag, "");
        try {
            // With nothing saved the string is empty, new JSONArray("") throws, and the catch
            // returns an empty map.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                org.json.JSONObject itemObject = array.getJSONObject(i);
                //获取所有key,遍历无序的内容
                JSONArray jsonArray = itemObject.names();
                if (jsonArray != null) {
                    for (int j = 0; j < jsonArray.length(); j++) {
                        String Itemkey = jsonArray.getString(j);
                        // getInt throws on a non-numeric value, which ends the parse, and entries
                        // already put stay in the returned map. A key repeated across array items
                        // keeps its last value.
                        Integer ItemValue = itemObject.getInt(Itemkey);
                        datas.put(Itemkey, ItemValue);
                    }
                }
            }
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return datas;
    }

    /**
     * Labels differ from SwitchUtils.getOpenDoorType for codes 0, 3, 4 and 99; unlisted codes give
     * an empty string.
     */
    public static String getOpenDoorType(int openDoorType) {
        switch (openDoorType) {
            case 0:
                return "未知";
            case 1:
                return "IC卡开门";
            case 2:
                return "App远程开门";
            case 3:
                return "电话对讲开门";
            case 4:
                return "身份证开门";
            case 5:
                return "人脸开门";
            case 6:
                return "蓝牙开门";
            case 7:
                return "密码开门";
            case 8:
                return "二维码开门";
            case 9:
                return "语音开门";
            case 10:
                return "呼叫中心开门";
            case 11:
                return "WIFI开门";
            case 99:
                return "其它";
            default:
                return "";
        }
    }

    /**
     * Unlike SwitchUtils.getUserType, codes 11 and 12 get separate labels, and 3, 80 and 99 are
     * worded differently; unlisted codes give an empty string.
     */
    public static String getUserType(int userType) {
        switch (userType) {
            case 0:
                return "未知";
            case 1:
                return "业主";
            case 2:
                return "住户";
            case 3:
                return "家庭成员";
            case 4:
                return "租客";
            case 10:
                return "访客";
            case 11:
                return "临时用户(未认证)";
            case 12:
                return "临时用户(非法)";
            case 80:
                return "小区管理员";
            case 99:
                return "其它";
            default:
                return "";
        }
    }

    /**
     * Compares className with the fully qualified class name of each running service and returns
     * true on the first match.
     */
    public static boolean isRunService(Context context, String className) {
        //获取ActivityManager
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);


        // From API 26 on, getRunningServices reports only the caller's own services, so there it
        // finds only this app's services.
        List<ActivityManager.RunningServiceInfo> serviceList
                = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (className.equals(serviceList.get(i).service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Shared callback for the one-shot request in uploadLocationInfo. It reads the static
     * deviceSN, so that field must be set before the request is made.
     */
    private static LocationListener locationListener = new LocationListener() {
        //位置发生改变后调用
        @Override
        public void onLocationChanged(Location location) {
            Log.i(TAG, "onLocationChanged: " + location);
            if (SPUtils.getInstance().getString("locationData", "") != null) {
                // Builds a fastjson object holding the device id and the fix's longitude,
                // latitude, time, accuracy and speed, each stored as a string.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uuid", deviceSN);
                    //经度
                    jsonObject.put("lon", String.valueOf(location.getLongitude()));
                    //纬度
                    jsonObject.put("lat", String.valueOf(location.getLatitude()));
                    //时间
                    jsonObject.put("t", String.valueOf(location.getTime()));
                    //精确度
                    jsonObject.put("accuracy", String.valueOf(location.getAccuracy()));
                    //速度
                    jsonObject.put("speed", String.valueOf(location.getSpeed()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

        //provider 确定数据源    status 是提供者的状态    extras 提供一些额外的信息
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            Log.i(TAG, "onLocationChanged: " + status);
        }

        //用当地provider，使用开启状态;可用于引导用户到设置界面
        @Override
        public void onProviderEnabled(String provider) {
            Log.i(TAG, "onLocationChanged: " + provider);
        }

        //不可用状态
        @Override
        public void onProviderDisabled(String provider) {
            Log.i(TAG, "onLocationChanged: " + provider);
        }
    };
    /**
     * Device id read by locationListener. Each uploadLocationInfo call overwrites it, so a fix
     * that arrives after a later call reports the later id.
     */
    private static String deviceSN;

    /**
     * 上传定位信息
     *
     * @param context
     * @param uuid
     */
    public static void uploadLocationInfo(Context context, String uuid) {
        deviceSN = uuid;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Returns without requesting anything when neither fine nor coarse location permission is
        // granted; either one is enough to proceed.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Asks the network provider for a single fix. With a null Looper the callback arrives on
        // the calling thread's Looper, so the caller must be a thread that has one, such as the
        // main thread.
        locationManager.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, locationListener, null);
    }

    /**
     * Call volume saved by openSpeaker for closeSpeaker to restore. It starts at 0, so closing
     * with the speaker on but no earlier openSpeaker sets the call volume to 0.
     */
    private static int currVolume = 0;

    /**
     * 打开扬声器
     */
    public static void openSpeaker(Activity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            // The mode is set to MODE_IN_CALL on every call, even when the speaker is already on,
            // and closeSpeaker does not set it back.
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            // The volume is recorded before it is raised to the maximum, so closeSpeaker can put
            // it back. A second call while the speaker is on keeps the first one's.
            if (!audioManager.isSpeakerphoneOn()) {
                currVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭扬声器
     */
    public static void closeSpeaker(Activity activity) {
        try {
            AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                // Acts only while the speaker is on, so a repeated close leaves the volume alone.
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
                            currVolume,
                            0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 发送短信验证码（tag 为发起请求的页面）
     */
    public static void sendVerificationCode(Object tag, String phoneNum) {
        // Only the empty string is rejected, with a toast; any other value is sent as is.
        if ("".equals(phoneNum)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("phoneNum", phoneNum);
        // The body is a JSON object such as {"phoneNum":"..."}, sent with a UTF-8 JSON content
        // type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        // The tag groups this request with the calling page so OkGo can cancel them together. Both
        // callbacks only show a toast, so the caller gets no result.
        OkGo.<String>post(Constant.GET_VERIFICATION_CODE)
                .tag(tag)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        ToastUtils.showShort("发送验证码成功");
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("发送验证码失败");
                    }
                });
    }
}

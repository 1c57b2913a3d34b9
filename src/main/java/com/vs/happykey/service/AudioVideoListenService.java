/*
 * Bridges the device SDK and the app's screens for video calls. In onCreate it registers one
 * anonymous HIRSDK listener and prepares the audio track; onDestroy unregisters the listener,
 * drops pending handler messages and cancels every heartbeat timer. Status and connect callbacks
 * update the cached bound-device list and send the room number and a login request. Data packets
 * are split into a 20-byte header and a body, and the command word in the header picks a response
 * handler or the business-message handler, which posts EventBus events or opens PlayActivity.
 * Audio is played directly and video is passed to one static listener; the shared state is sid,
 * the per-connection heartbeat timers, the one-time hasStartCheck flag and that listener.
 */
package com.vs.happykey.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.activity.PlayActivity;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.event.DeviceArrivedEvent;
import com.vs.happykey.event.DevicePushEvent;
import com.vs.happykey.event.LoadDialogDismissEvent;
import com.vs.happykey.event.StartCheckEvent;
import com.vs.happykey.utils.AudioTrackUtils;
import com.vs.happykey.utils.DataUtil;
import com.vs.happykey.utils.VideoServiceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * 描述：视频通话相关 监听接口 回调
 * 监听设备发过来的数据进行处理
 */
public class AudioVideoListenService extends Service {

    private static final String TAG = "AudioVideoListenService";
    /**
     * Message code for opening the call screen. deviceDataReceived posts it to mHandler, so
     * PlayActivity is started from the handler's thread rather than from the SDK callback thread.
     */
    private static final int CALL_ANSWER_PAGE = 1;

    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Rewritten from bytes 4-7 of every data packet of at least 20 bytes, from any connection, and
     * copied into bytes 4-7 of every packet built in this class. An outgoing request therefore
     * carries the sid of the last packet received, whichever connection sent it.
     */
    private int sid;
    /**
     * Static so screens can set and clear it through the static methods below without a reference
     * to the service; the video callback reads it once into a local.
     */
    private static VideoStreamListener mVideoStreamListener;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, which
     * for an Android Service is the main thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CALL_ANSWER_PAGE) {
                Intent intent = new Intent(AudioVideoListenService.this, PlayActivity.class);
                // A Service is not an Activity context, so starting an activity from it needs
                // FLAG_ACTIVITY_NEW_TASK; arg1 carries the connection id through to PlayActivity
                // as "connectedId".
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("connectedId",msg.arg1);
                startActivity(intent);
            }
        }
    };
    /**
     * Only assigned here, so every OPMonitor request built below puts 0 in its Channel field.
     */
    private int channelId = 0;
    /**
     * Lets the loading-dialog and start-check events be posted on the first
     * connectedReceivedCallback only; nothing in this class resets it, so it stays true for the
     * life of the service instance.
     */
    private boolean hasStartCheck = false;
    // 每个连接的心跳定时器，连接关闭或服务销毁时取消
    private final Map<Integer, Timer> keepaliveTimers = new ConcurrentHashMap<>();

    @Override
    public IBinder onBind(Intent intent) {
        // Throwing here means the service can only be started; a bindService call reaches this
        // exception.
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The listener is registered first and the audio track that the audio callbacks write to
        // is set up right after.
        initAudioVideoListener();
        AudioTrackUtils.getInstance().initAudioTrack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any CALL_ANSWER_PAGE message still queued, so no call screen is launched after
        // the service is gone.
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the SDK listener stops callbacks into this destroyed instance, which would
        // otherwise keep sending and posting events.
        HIRSDK.getInstance().setOnWebRTCCallBackListener(null);
        // Each heartbeat Timer has its own thread, so cancelling is what stops keepalive packets
        // after destruction; the map itself is not cleared.
        for (Timer timer : keepaliveTimers.values()) {
            timer.cancel();
        }
    }

    /**
     * 向设备请求登录
     *
     * @param roomNum 房间号
     * @param userId  用户id
     * @return 房间登录json信息
     */
    private String requestLogin(String roomNum, String userId) {
        // Built with fastjson, unlike the device requests further down, which use org.json. The
        // result is sent as a plain payload by connectedReceivedCallback after the room number.
        JSONObject roomLoginJson = new JSONObject();
        roomLoginJson.put("action", "login");
        roomLoginJson.put("roomNum", roomNum);
        roomLoginJson.put("userId", userId);
        return roomLoginJson.toString();
    }

    /**
     * 注册通话、状态管理回调的监听器
     */
    private void initAudioVideoListener() {
        HIRSDK.getInstance().setOnWebRTCCallBackListener(new HIRSDK.OnWebRTCCallBackListener() {
            /**
             * 状态管理线程返回的在线状态回调
             * @param manageridBytes    设备唯一终端 id
             * @param statusBytes     设备链接 状态
             * @param contactList       -
             * @param extraBytes        - 额外 数据
             */
            @Override
            public void statusReceivedCallback(byte[] manageridBytes, byte[] statusBytes, byte[] contactList, byte[] extraBytes) {
                // All byte arrays from the SDK are turned into strings with the platform default
                // charset.
                String managerid = new String(manageridBytes);
                String status = new String(statusBytes);
                // The contact list can be null, so it is only logged when present.
                if (contactList != null) {
                    Log.i(TAG, "statusReceivedCallback: contact= " + new String(contactList));
                }
                Log.i(TAG, "statusReceivedCallback: uuid= " + managerid + "，status= " + status);

                //获取缓存中的设备列表
                //Obtain the device list in the cache
                ArrayList<BoundDeviceInfo> boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
                // With no cached devices there is nothing to mark, and the cache is not rewritten.
                if (boundDeviceList == null || boundDeviceList.size() == 0)
                    return;

                // The loop does not stop at the first match, so every entry with this serial
                // number is updated.
                for (int i = 0; i < boundDeviceList.size(); i++) {
                    if (managerid.equals(boundDeviceList.get(i).getDeviceSN())) {
                        // Offline resets the connect id to 0, which connectedReceivedCallback then
                        // treats like any other id when matching.
                        if (status.equals("offline")) {
                            boundDeviceList.get(i).setOnlineState(false);
                            boundDeviceList.get(i).setConnectId(0);
                        } else if (status.equals("online")) {
                            // A status of "online" from the state thread is checked again with the
                            // server before connecting. If the server disagrees or does not answer,
                            // the device is still marked online below but its connect id is left
                            // unchanged.
                            JSONObject statusJson = JSONObject.parseObject(HttpJsonrpc.getInstance().requestStatus(managerid));
                            // Only a server answer whose "status" field equals "online" leads to a
                            // connect attempt; a null parse result or any other status skips
                            // straight to marking the device online.
                            if (statusJson != null && "online".equals(statusJson.getString("status"))) {
                                String mqttParams = HttpJsonrpc.getInstance().requestConnMode(managerid);
                                // A null connection-mode answer is turned into -1 without calling
                                // connect, so it takes the same failure path as a failed connect.
                                int connectid = mqttParams == null ? -1 : HIRSDK.getInstance().connect(managerid.getBytes(), mqttParams.getBytes());
                                // Failure returns from the whole callback: later list entries are
                                // not visited, this entry's online flag is not set, and the put at
                                // the end of the method does not run.
                                if (connectid == -1) {
                                    Logger.t("media_service").e("状态管理回调：连接设备 " + managerid + " 失败");
                                    return;
                                }

                                // Storing the new id is what lets connectedReceivedCallback find
                                // this device when the SDK reports the connection.
                                boundDeviceList.get(i).setConnectId(connectid);
                                Logger.t("media_service").i("状态管理回调：连接设备 " + managerid + " 成功");
                            }

                            // Set for every "online" report, including when the server check
                            // failed and no connection was made.
                            boundDeviceList.get(i).setOnlineState(true);
                        }
                    }
                }

                // Writes the same list back under the same key so other readers of the cache see
                // the new flags and connect ids.
                CacheMemoryUtils.getInstance().put("boundDeviceList", boundDeviceList);
            }

            /**
             * 已连接设备回调
             * @param connectid   设备连接 id （通话期间交流的id）
             */
            @Override
            public void connectedReceivedCallback(int connectid) {
                Log.i(TAG, "connectedReceivedCallBack: " + connectid);
                //获取缓存中的设备列表
                //Get the device list in the cache
                ArrayList<BoundDeviceInfo> boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
                // A null list returns before the one-time block below; an empty list skips the
                // loop but still reaches that block.
                if (boundDeviceList == null) {
                    Log.e(TAG, "boundDeviceList is null");
                    return;
                }

                //将房间号和登录信息发送给连接id对应的设备
                for (int i = 0; i < boundDeviceList.size(); i++) {
                    //如果id 相等 就 证明当前的设备是传来的 设备 ，就 把 房间号发给设备
                    //1、发房间号
                    if (connectid == boundDeviceList.get(i).getConnectId()) {
                        // The length passed with the room number is its character count, which
                        // equals the byte count only when every character encodes to a single
                        // byte.
                        String roomNum = boundDeviceList.get(i).getRoomNum();
                        // A non-zero result counts as a failed send; returning here skips the
                        // login request, the remaining devices and the one-time block at the end.
                        if (VideoServiceUtil.deviceDataSend(connectid, roomNum.getBytes(), roomNum.length()) != 0) {
                            Logger.t("media_service").e("音视频服务步骤4：房间号 " + roomNum + " 发送到设备 " + boundDeviceList.get(i).getDeviceSN() + " 失败");
                            return;
                        }
                        //2、用当前的账号id创建登录请求参数
                        String roomParams = requestLogin(roomNum, SPUtils.getInstance().getString("userID"));
                        //3、发送数据
                        VideoServiceUtil.deviceDataSend(connectid, roomParams.getBytes(), roomParams.length());
                        //4、判断 如果当前的设备id 是推送设备 id
                        if (!TextUtils.isEmpty(DataUtil.getInstance().getPushUUid()) && boundDeviceList.get(i).getDeviceSN().equals(DataUtil.getInstance().getPushUUid())) {
                            //5、通知推送设备已连接
                            DevicePushEvent devicePushEvent = new DevicePushEvent();
                            devicePushEvent.setConnectId(connectid);
                            EventBus.getDefault().post(devicePushEvent);
                            // Clearing the push id makes this a one-time notification; if it
                            // happens on the first connection, the check below then sees an empty
                            // id and also posts the dialog-dismiss event.
                            DataUtil.getInstance().setPushUUid(null);
                            //6、告诉推送设备手机已点击推送
                            VideoServiceUtil.deviceDataSend(connectid, "mobileClickPush".getBytes(), "mobileClickPush".length());
                        }
                        Logger.t("media_service").i("音视频服务步骤4：将房间号 " + roomNum + " 发送到设备 " + boundDeviceList.get(i).getDeviceSN() + " 成功");
                    }
                }

                //只执行一次：关闭加载框并开始检测
                if (!hasStartCheck) {
                    // While a push id is still pending, the loading dialog is left open and only
                    // the start-check event is posted.
                    if (TextUtils.isEmpty(DataUtil.getInstance().getPushUUid())) {
                        EventBus.getDefault().post(new LoadDialogDismissEvent());
                    }
                    EventBus.getDefault().post(new StartCheckEvent());
                    // Set after the posts, so every later connection, even to a different device,
                    // skips this block.
                    hasStartCheck = true;
                }
            }

            /**
             * 已断开连接回调
             * @param connectid 设备连接 id
             */
            @Override
            public void closedReceivedCallback(int connectid) {
                Log.i(TAG, "closedReceivedCallBack: " + connectid);
                // Close and error callbacks both end in removeBadConnection, so either one stops
                // the heartbeat for that connection.
                removeBadConnection(connectid);
            }

            /**
             * 连接错误回调
             * @param connectid 设备连接 id
             * @param errno     - 错误码
             */
            @Override
            public void errorReceivedCallback(int connectid, int errno) {
                Log.i(TAG, "Error Received, conn: " + connectid + ",errno: " + errno);
                removeBadConnection(connectid);
            }

            // Cancels and forgets the connection's heartbeat timer, then deletes every entry with
            // this connect id from the cached "connectionList", which is a separate list from
            // "boundDeviceList". The iterator's remove is used because removing through the list
            // during iteration would throw ConcurrentModificationException.
            private void removeBadConnection(int connectid) {
                Timer timer = keepaliveTimers.remove(connectid);
                if (timer != null) {
                    timer.cancel();
                }
                ArrayList<BoundDeviceInfo> connectionList = CacheMemoryUtils.getInstance().get("connectionList");
                if (connectionList == null)
                    return;

                Iterator<BoundDeviceInfo> iterator = connectionList.iterator();
                while (iterator.hasNext()) {
                    if (connectid == iterator.next().getConnectId())
                        iterator.remove();
                }
            }

            /**
             * 数据接收回调
             * @param connectid 设备连接 id
             * @param bytes     硬件传递的数据，开发者自行解析数据内容。
             */
            @Override
            public void dataReceivedCallback(int connectid, byte[] bytes) {
                //数据接收回调
                if (bytes == null) {
                    Logger.t("media_service").e("AudioVideoListenService", "dataReceivedCallBack: dataBytes= null");
                    return;
                }
                // Anything shorter than the 20-byte header is dropped before sid is touched; a
                // packet of exactly 20 bytes passes with an empty body string.
                if (bytes.length < 20) {
                    Log.e(TAG, "dataReceivedCallBack: 数据长度不足包头长度，length= " + bytes.length);
                    return;
                }
                //1.设备给app发送 信息，带上指令
                //20字节包头：4-7 为 sid，14-15 为命令字，其后为内容
                sid = (bytes[4] & 0x00ff) + (bytes[5] & 0x00ff) * 256 + ((bytes[6] & 0x00ff) * 256 * 256) + ((bytes[7] & 0x00ff) * 256 * 256 * 256);
                // Two bytes, low byte first. Example: 0xE9 then 0x03 give 233 + 3 * 256 = 1001,
                // which goes to the login-response handler.
                int cmd = (bytes[14] & 0x000000ff) + (bytes[15] & 0x000000ff) * 256;
                // Everything after the header is the body, decoded with the default charset.
                byte[] json_body = new byte[bytes.length - 20];
                System.arraycopy(bytes, 20, json_body, 0, bytes.length - 20);
                String json_str = new String(json_body);
                Log.i(TAG, "接收的data数据长度：" + bytes.length + "，命令字：" + cmd + "，内容：" + json_str);
                // Commands not listed are only logged by the line above and otherwise ignored.
                switch (cmd) {
                    case 1001:
                        deviceLoginResponseReceived(connectid, json_str);
                        break;
                    case 1007:
                        deviceKeepaliveResponseReceived(connectid, json_str);
                        break;
                    case 1411:
                        deviceStreamResponseReceived(connectid, json_str);
                        break;
                    case 1414:
                        deviceStreamClaimResponseReceived(connectid, json_str);
                        break;
                    case 7010:
                        //2.进行业务操作
                        deviceDataReceived(connectid, json_str);
                        break;
                }
            }

            /**
             * 视频帧数据接收回调（视频 I 帧和P 帧）
             * @param connectid 设备连接 id
             * @param type      数据帧类型
             * @param bytes     硬件传递的数据，开发者自行解析数据内容。
             */
            @Override
            public void streamReceivedCallback(int connectid, int type, byte[] bytes) {
                //视频帧数据接收回调（视频 I 帧和P 帧）
                if (bytes == null) {
                    Log.e(TAG, "streamReceivedCallBack: 接收到的stream数据为null");
                    return;
                }

                // The first four bytes decide the case. With the 0xFC marker the payload is copied
                // from offset 16, and with the 0xFD marker from offset 8. The length checks keep
                // each copy non-negative, and the copied frames are only logged here.
                if (bytes.length > 16 && bytes[0] == 0x00 && bytes[1] == 0x00 && bytes[2] == 0x01 && bytes[3] == (byte) 0xFC) {
                    //接收的是视频I帧
                    byte[] one_picture_part = new byte[bytes.length - 16];
                    System.arraycopy(bytes, 16, one_picture_part, 0, one_picture_part.length);
                    Log.i(TAG, "接收的视频I帧数据长度：" + one_picture_part.length);
                } else if (bytes.length > 8 && bytes[0] == 0x00 && bytes[1] == 0x00 && bytes[2] == 0x01 && bytes[3] == (byte) 0xFD) {
                    //接收的是视频P帧
                    byte[] one_picture_part = new byte[bytes.length - 8];
                    System.arraycopy(bytes, 8, one_picture_part, 0, one_picture_part.length);
                    Log.i(TAG, "接收的视频P帧数据长度：" + one_picture_part.length);
                } else if (bytes.length == 640 || bytes.length == 320 || bytes.length == 160) {
                    //接收的是音频数据，可以播放音频
                    Log.i(TAG, "接收的音频数据长度：" + bytes.length);
                    AudioTrackUtils.getInstance().playAudio(bytes);
                }
            }


            /**
             * 视频流数据接收回调
             * @param connectid 设备连接 id
             * @param type      数据帧类型
             * @param data      流数据
             */
            @Override
            public void streamVideoReceivedCallback(int connectid, int type, byte[] data) {
                if (data == null) {
                    Logger.t("media_service").e("AudioVideoListenService", "streamVideoReceivedCallBack: streamBytes= null");
                    return;
                }
                Logger.t("media_service").i("streamVideoReceivedCallback: connectId= " + connectid + "，streamBytes length= " + data.length);
                // The listener is static and is set only through setVideoStreamCallBack; video that
                // arrives before any screen has set it is dropped.
                VideoStreamListener listener = mVideoStreamListener;
                // Reading the static field once into a local means a removeVideoStreamCallBack
                // call between the null check and the call cannot cause a NullPointerException.
                if (listener != null) {
                    listener.videoStreamCallback(data, connectid, type);
                }
            }

            /**
             * 音频数据接收回调
             * @param connectid 设备连接 id
             * @param data      流数据
             */
            @Override
            public void streamAudioReceivedCallback(int connectid, byte[] data) {
                if (data == null) {
                    Logger.t("media_service").e("AudioVideoListenService", "streamAudioReceivedCallback: streamBytes= null");
                    return;
                }
                Logger.t("media_service").i("streamAudioReceivedCallback: connectId= " + connectid + "，streamBytes length= " + data.length);
                // Unlike streamReceivedCallback, audio from this callback is played with no length
                // check.
                AudioTrackUtils.getInstance().playAudio(data);
            }

            @Override
            public void notifyReceivedCallback(byte[] from, byte[] content, int len) {
                // Only the sender and the length are logged; the content bytes are not read.
                Log.i(TAG, "Nofify Received from: " + new String(from) + ", Content Length: " + len);
            }

            @Override
            public void requestReceivedCallback(byte[] from, byte[] content, int len) {
                Log.i(TAG, "Request Received from: " + new String(from) + ", Content Length: " + len);
            }

            // This callback and the event and alarm callbacks below do nothing.
            @Override
            public void responseReceivedCallback(byte[] from, byte[] content, int len) {

            }

            @Override
            public void eventPublishReceivedCallback(byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, int i) {

            }

            @Override
            public void eventSubscribeReceivedCallback(byte[] bytes, byte[] bytes1, byte[] bytes2) {

            }

            @Override
            public void alarmPublishReceivedCallback(byte[] bytes, byte[] bytes1, byte[] bytes2, byte[] bytes3, int i) {

            }

            @Override
            public void alarmSubscribeReceivedCallback(byte[] bytes, byte[] bytes1, byte[] bytes2) {

            }

        });
    }


    /**
     * 保存图片
     *
     * @param pictureBase64 图片Base64图片数据
     */
    private void savePicture(String pictureBase64) {
        // The first nine characters are dropped before Base64 decoding, so a string shorter than
        // nine characters throws StringIndexOutOfBoundsException, and Android's Base64.decode
        // throws IllegalArgumentException on malformed input.
        String s = pictureBase64.substring(9);
        byte[] bytes = Base64.decode(s, Base64.DEFAULT);
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        // Saved to the DCIM/Camera folder of external storage under a millisecond-time name, so
        // each save makes a new file unless two happen in the same millisecond.
        String fileDir = Environment.getExternalStorageDirectory().getPath() + "/DCIM/Camera/";
        String fileName = System.currentTimeMillis() + ".png";
        // The toast reports whether the save succeeded.
        if (ImageUtils.save(bitmap, fileDir + fileName, Bitmap.CompressFormat.PNG)) {
            ToastUtils.showShort("已保存图片到相册");
        } else {
            ToastUtils.showShort("保存图片失败");
        }
    }

    /**
     * 设置视频流回调监听器
     *
     * @param stream 监听器
     */
    public static void setVideoStreamCallBack(VideoStreamListener stream) {
        // Replaces any earlier listener. Being static, it outlives the service instance that
        // delivers the frames.
        mVideoStreamListener = stream;
    }

    /**
     * 移除视频流回调监听器，仅当它仍是当前监听器时
     *
     * @param stream 监听器
     */
    public static void removeVideoStreamCallBack(VideoStreamListener stream) {
        // The identity check lets a screen that has been replaced unregister without clearing the
        // listener of the newer screen.
        if (mVideoStreamListener == stream) {
            mVideoStreamListener = null;
        }
    }

    /**
     * 视频流接口
     */
    public interface VideoStreamListener {
        /**
         * 视频流回调
         *
         * @param bytes      视频流数据
         * @param connectid  设备连接id
         * @param streamType 视频流类型
         */
        void videoStreamCallback(byte[] bytes, int connectid, int streamType);
    }


    /**
     * app中 发送请求 数据给设备
     *
     * @param conn      连接id
     * @param data      字符串转二进制，目前不做加密
     * @param data_size 传输数据的长度
     * @return 传输数据的长度
     */
    private int deviceDataSend(int conn, byte[] data, int data_size) {
        // Header layout shared by every packet built in this class: bytes 0, 1 and 8 are fixed,
        // bytes 4-7 hold sid low byte first, bytes 14-15 hold the command low byte first, and
        // bytes 16-19 hold the payload length low byte first. The untouched bytes stay zero. This
        // buffer is sized exactly, unlike the 1024-byte buffers below.
        byte[] real_data = new byte[data_size + 20];
        real_data[0] = (byte) 0xFF;
        real_data[1] = 0x01;
        real_data[4] = (byte) (sid & 0x00ff);
        real_data[5] = (byte) ((sid & 0x00ff00) / 256);
        real_data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        // Works for negative sids too. For 0x80000000 the masked value stays -2147483648, dividing
        // by 256 three times gives exactly -128, and the cast yields 0x80.
        real_data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        real_data[8] = 0x18;
        real_data[14] = (byte) 0x62;
        real_data[15] = (byte) 0x1B;
        // Length bytes follow the same pattern. Example: data_size 300 gives 300 & 0xff = 44 in
        // byte 16 and 1 in byte 17.
        real_data[16] = (byte) (data_size & 0x000000ff);
        real_data[17] = (byte) ((data_size & 0x0000ff00) / 256);
        real_data[18] = (byte) ((data_size & 0x00ff0000) / 256 / 256);
        real_data[19] = (byte) ((data_size & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(data, 0, real_data, 20, data_size);
        // The SDK's send result is ignored; the method always returns the requested payload size.
        HIRSDK.dataSend(conn, real_data, real_data.length);
        return data_size;
    }

    /**
     * 向设备发起登录请求
     *
     * @param connectionID 设备id
     */
    private void deviceLogin(int connectionID) {
        // Builds the login request. The device answers under command 1001, which
        // deviceLoginResponseReceived turns into a heartbeat and a stream start.
        org.json.JSONObject login_json = new org.json.JSONObject();
        try {
            login_json.put("EncryptType", "MD5");
            login_json.put("LoginType", "DVRIP-FutureHome");
            // The device account comes from the settings happykey.device.user and happykey.device.password.
            login_json.put("UserName", System.getProperty("happykey.device.user", "admin"));
            login_json.put("PassWord", System.getProperty("happykey.device.password", "YOUR_DEVICE_PASSWORD"));
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Fixed 1024-byte buffer: a JSON body longer than 1004 bytes makes the arraycopy below
        // throw.
        byte[] data = new byte[1024];
        data[0] = (byte) 0xFF;
        data[1] = 0x01;
        data[4] = (byte) (sid & 0x00ff);
        data[5] = (byte) ((sid & 0x00ff00) / 256);
        data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        data[8] = 0x18;
        // Command bytes go low byte first, in the same order that dataReceivedCallback reads them.
        data[14] = (byte) 0xE8;
        data[15] = 0x03;
        byte[] login_json_bytes = login_json.toString().getBytes();
        int json_len = login_json_bytes.length;
        data[16] = (byte) (json_len & 0x000000ff);
        data[17] = (byte) ((json_len & 0x0000ff00) / 256);
        data[18] = (byte) ((json_len & 0x00ff0000) / 256 / 256);
        data[19] = (byte) ((json_len & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(login_json_bytes, 0, data, 20, json_len);
        // Only the header and the JSON are sent, not the whole 1024-byte buffer.
        HIRSDK.dataSend(connectionID, data, json_len + 20);
    }

    /**
     * 向设备发送心跳包，并传输session
     *
     * @param connectionID 设备id
     * @param session      sessionId
     */
    private void deviceKeepalive(int connectionID, String session) {
        // Runs on the heartbeat Timer's thread, so it reads sid from a thread other than the one
        // writing it. The SessionID field is left out when the session is null.
        org.json.JSONObject alive_json = new org.json.JSONObject();
        try {
            alive_json.put("Name", "KeepAlive");
            if (session != null) {
                alive_json.put("SessionID", session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Same 20-byte header and 1024-byte limit as deviceLogin; only the command bytes differ.
        byte[] data = new byte[1024];
        data[0] = (byte) 0xFF;
        data[1] = 0x01;
        data[4] = (byte) (sid & 0x00ff);
        data[5] = (byte) ((sid & 0x00ff00) / 256);
        data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        data[8] = 0x18;
        data[14] = (byte) 0xEE;
        data[15] = 0x03;
        byte[] alive_json_bytes = alive_json.toString().getBytes();
        int json_len = alive_json_bytes.length;
        data[16] = (byte) (json_len & 0x000000ff);
        data[17] = (byte) ((json_len & 0x0000ff00) / 256);
        data[18] = (byte) ((json_len & 0x00ff0000) / 256 / 256);
        data[19] = (byte) ((json_len & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(alive_json_bytes, 0, data, 20, json_len);
        HIRSDK.dataSend(connectionID, data, json_len + 20);
    }

    /**
     * 终端要求认领推流,将请求发给设备
     *
     * @param connectionID 设备id
     * @param session      sessionId
     */
    private void deviceStreamClaim(int connectionID, String session) {
        // Claim request. It carries both an "Action" and an "Action1" field, and the device's
        // reply is handled under command 1414.
        org.json.JSONObject streamClaimJson = new org.json.JSONObject();
        try {
            streamClaimJson.put("Name", "OPMonitor");

            org.json.JSONObject opmonitor_json = new org.json.JSONObject();
            opmonitor_json.put("Action", "Claim");
            opmonitor_json.put("Action1", "Start");

            org.json.JSONObject parameter_json = new org.json.JSONObject();
            // The four stream parameters here are the same in the claim, start and stop requests.
            parameter_json.put("Channel", channelId);
            parameter_json.put("CombinMode", "NONE");
            parameter_json.put("StreamType", "Extra1");
            parameter_json.put("TransMode", "TCP");
            opmonitor_json.put("Parameter", parameter_json);
            streamClaimJson.put("OPMonitor", opmonitor_json);
            if (session != null) {
                streamClaimJson.put("SessionID", session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Same header layout as the other requests, with its own command bytes.
        byte[] data = new byte[1024];
        data[0] = (byte) 0xFF;
        data[1] = 0x01;
        data[4] = (byte) (sid & 0x00ff);
        data[5] = (byte) ((sid & 0x00ff00) / 256);
        data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        data[8] = 0x18;
        data[14] = (byte) 0x85;
        data[15] = 0x05;
        byte[] stream_claim_json_bytes = streamClaimJson.toString().getBytes();
        int json_len = stream_claim_json_bytes.length;
        data[16] = (byte) (json_len & 0x000000ff);
        data[17] = (byte) ((json_len & 0x0000ff00) / 256);
        data[18] = (byte) ((json_len & 0x00ff0000) / 256 / 256);
        data[19] = (byte) ((json_len & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(stream_claim_json_bytes, 0, data, 20, json_len);
        HIRSDK.dataSend(connectionID, data, json_len + 20);
    }

    /**
     * 终端要求开始推流,将请求发给设备
     *
     * @param connectionID 设备id
     * @param session      sessionId
     */
    private void deviceStreamStart(int connectionID, String session) {
        // Sent after a login response and after a claim response whose result is 100; the reply
        // comes back under command 1411 and is only logged.
        org.json.JSONObject streamStartJson = new org.json.JSONObject();
        try {
            streamStartJson.put("Name", "OPMonitor");

            org.json.JSONObject opmonitor_json = new org.json.JSONObject();
            opmonitor_json.put("Action", "Start");

            org.json.JSONObject parameter_json = new org.json.JSONObject();
            parameter_json.put("Channel", channelId);
            parameter_json.put("CombinMode", "NONE");
            parameter_json.put("StreamType", "Extra1");
            parameter_json.put("TransMode", "TCP");
            opmonitor_json.put("Parameter", parameter_json);
            streamStartJson.put("OPMonitor", opmonitor_json);
            if (session != null) {
                streamStartJson.put("SessionID", session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        byte[] data = new byte[1024];
        data[0] = (byte) 0xFF;
        data[1] = 0x01;
        data[4] = (byte) (sid & 0x00ff);
        data[5] = (byte) ((sid & 0x00ff00) / 256);
        data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        data[8] = 0x18;
        // Written low byte first like every command word in this class.
        data[14] = (byte) 0x82;
        data[15] = 0x05;
        byte[] stream_start_json_bytes = streamStartJson.toString().getBytes();
        int json_len = stream_start_json_bytes.length;
        data[16] = (byte) (json_len & 0x000000ff);
        data[17] = (byte) ((json_len & 0x0000ff00) / 256);
        data[18] = (byte) ((json_len & 0x00ff0000) / 256 / 256);
        data[19] = (byte) ((json_len & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(stream_start_json_bytes, 0, data, 20, json_len);
        HIRSDK.dataSend(connectionID, data, json_len + 20);
    }

    /**
     * 终端要求停止推流,将请求发给设备
     *
     * @param connectionID 设备id
     * @param session      sessionId
     */
    private void deviceStreamStop(int connectionID, String session) {
        // Uses the same command bytes as deviceStreamStart; the body differs from the start
        // request only in its "Action" value of "Stop".
        org.json.JSONObject streamStopJson = new org.json.JSONObject();
        try {
            streamStopJson.put("Name", "OPMonitor");

            org.json.JSONObject opmonitor_json = new org.json.JSONObject();
            opmonitor_json.put("Action", "Stop");

            org.json.JSONObject parameter_json = new org.json.JSONObject();
            parameter_json.put("Channel", channelId);
            parameter_json.put("CombinMode", "NONE");
            parameter_json.put("StreamType", "Extra1");
            parameter_json.put("TransMode", "TCP");
            opmonitor_json.put("Parameter", parameter_json);
            streamStopJson.put("OPMonitor", opmonitor_json);
            if (session != null) {
                streamStopJson.put("SessionID", session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Same header layout and 1024-byte limit as the other requests.
        byte[] data = new byte[1024];
        data[0] = (byte) 0xFF;
        data[1] = 0x01;
        data[4] = (byte) (sid & 0x00ff);
        data[5] = (byte) ((sid & 0x00ff00) / 256);
        data[6] = (byte) ((sid & 0x00ff0000) / 256 / 256);
        data[7] = (byte) ((sid & 0xff000000) / 256 / 256 / 256);
        data[8] = 0x18;
        data[14] = (byte) 0x82;
        data[15] = 0x05;
        byte[] stream_stop_json_bytes = streamStopJson.toString().getBytes();
        int json_len = stream_stop_json_bytes.length;
        data[16] = (byte) (json_len & 0x000000ff);
        data[17] = (byte) ((json_len & 0x0000ff00) / 256);
        data[18] = (byte) ((json_len & 0x00ff0000) / 256 / 256);
        data[19] = (byte) ((json_len & 0xff000000) / 256 / 256 / 256);
        System.arraycopy(stream_stop_json_bytes, 0, data, 20, json_len);
        HIRSDK.dataSend(connectionID, data, json_len + 20);
    }

    /**
     * 设备登录响应，获取到 SessionId 后启动心跳并开始推流
     *
     * @param connectionID 设备id
     * @param jsonStr      设备返回的 字符串
     */
    private void deviceLoginResponseReceived(int connectionID, String jsonStr) {
        // A response without SessionID, or one whose body is not valid JSON, is ignored, so no
        // heartbeat or stream is started.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            if (jsonObject.has("SessionID")) {
                String session = jsonObject.getString("SessionID");
                // The interval is at least 20 seconds, because AliveInterval can only raise it.
                // For example, 10 keeps 20 seconds and 30 gives 30 seconds.
                int keepalive = 20;
                if (jsonObject.has("AliveInterval")) {
                    int keepalive_temp = jsonObject.getInt("AliveInterval");
                    if (keepalive_temp > keepalive) {
                        keepalive = keepalive_temp;
                    }
                }
                if (session != null) {
                    Log.i(TAG, "onClick: 收到设备登陆响应消息, sessionId: " + session);
                    // 创建定时器
                    int finalKeepalive = keepalive;
                    // A new Timer is created for every login response that carries a SessionID and
                    // replaces the connection's earlier one. The first heartbeat fires with no
                    // delay, so it is sent before the stream start request below.
                    Timer timer = new Timer();
                    // Map.put returns the previous timer for this connection; cancelling it keeps
                    // at most one heartbeat running per connection.
                    Timer oldTimer = keepaliveTimers.put(connectionID, timer);
                    if (oldTimer != null) {
                        oldTimer.cancel();
                    }
                    // TimerTask runs on the Timer's own background thread. removeBadConnection and
                    // onDestroy are the places that cancel it.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            deviceKeepalive(connectionID, session);// 发送 定时器 心跳包
                        }
                    }, 0, finalKeepalive * 1000);
                    // The stream start request is sent right after the heartbeat is scheduled,
                    // without waiting for a keepalive reply.
                    deviceStreamStart(connectionID, session);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * @param connectionID 设备id
     * @param jsonStr      设备返回的 字符串
     */
    private void deviceKeepaliveResponseReceived(int connectionID, String jsonStr) {
        // Keepalive replies are only logged; a missing reply does not stop the timer.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            if (jsonObject.has("SessionID")) {
                String session = jsonObject.getString("SessionID");
                Log.i(TAG, "onClick: 收到设备心跳响应消息, sessionId: " + session);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 认领推流请求的响应，结果为100时开始推流
     *
     * @param connectionID 设备id
     * @param jsonStr      设备返回的 字符串
     */
    private void deviceStreamClaimResponseReceived(int connectionID, String jsonStr) {
        // The result is read from "ret" or, failing that, "Ret"; if neither is present it stays -1
        // and the reply is ignored. Only a result of exactly 100 sends the stream start request.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            if (jsonObject.has("SessionID")) {
                String session = jsonObject.getString("SessionID");
                int ret = -1;
                if (jsonObject.has("ret")) {
                    ret = jsonObject.getInt("ret");
                } else if (jsonObject.has("Ret")) {
                    ret = jsonObject.getInt("Ret");
                }
                if (ret >= 0) {
                    Log.i(TAG, "收到推流认领响应消息, sessionId: " + session + ", result: " + ret);
                    if (ret == 100) {
                        deviceStreamStart(connectionID, session);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 推流请求的响应
     *
     * @param connectionID 设备id
     * @param jsonStr      设备返回的 字符串
     */
    private void deviceStreamResponseReceived(int connectionID, String jsonStr) {
        // The result is read the same way as for the claim reply, but it is only logged, whatever
        // its value.
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(jsonStr);
            if (jsonObject.has("SessionID")) {
                String session = jsonObject.getString("SessionID");
                int ret = -1;
                if (jsonObject.has("ret")) {
                    ret = jsonObject.getInt("ret");
                } else if (jsonObject.has("Ret")) {
                    ret = jsonObject.getInt("Ret");
                }
                if (ret >= 0) {
                    Log.i(TAG, "收到设备推流响应消息, sessionId: " + session + ", result: " + ret);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 接收设备发来的业务消息
     *
     * @param connectionID 终端id
     * @param json_str     设备发来的消息
     */
    private void deviceDataReceived(int connectionID, String json_str) {
        // Checks run in this order and the first match wins. "startPeepResponse" and "takePhoto"
        // use contains, so any message with those words in it takes that branch, while the others
        // must match exactly.
        if (json_str.equals("callAnswerPage")) {//打开通话页面
            // When DataUtil's isYulan is true, the call is posted as a map keyed "commingCall"
            // with the connection id, for a subscriber on the preview card, instead of opening
            // PlayActivity.
            if (DataUtil.getInstance().isYulan()) {
                HashMap<String, Integer> yulanMap = new HashMap<>();
                yulanMap.put("commingCall", connectionID);
                EventBus.getDefault().post(yulanMap);//预览是卡片通话页面
            } else {
                //打开通话页面
                Message message = mHandler.obtainMessage(CALL_ANSWER_PAGE);
                message.arg1 = connectionID;
                mHandler.sendMessage(message);
                Logger.t("media_service").i("response_" + "视频通话1：收到呼起视频通话页面请求，开始跳转");
            }


        } else if (json_str.contains("startPeepResponse")) {
            // Screens tell these events apart by the single map key, so the key strings must match
            // what their subscribers look for.
            HashMap<String, Boolean> startPeepMap = new HashMap<>();
            startPeepMap.put("startPeepResponse", true);
            EventBus.getDefault().post(startPeepMap);
        } else if (json_str.contains("takePhoto")) {
            // The whole message string is handed over, and savePicture drops its first nine
            // characters before decoding.
            savePicture(json_str);
        } else if (json_str.equals("endCall")) {//结束通话的请求指令
            HashMap<String, String> endCallMap = new HashMap<>();
            endCallMap.put("endCall", "endCall");
            EventBus.getDefault().post(endCallMap);
        } else if (json_str.equals("deviceAudioIsBusy")) {
            // The busy and not-busy messages post a map with the same key, "deviceIsBusy",
            // differing only in the Boolean value.
            HashMap<String, Boolean> deviceIsBusy = new HashMap<>();
            deviceIsBusy.put("deviceIsBusy", true);
            EventBus.getDefault().post(deviceIsBusy);
        } else if (json_str.equals("deviceAudioNotBusy")) {
            HashMap<String, Boolean> deviceIsBusy = new HashMap<>();
            deviceIsBusy.put("deviceIsBusy", false);
            EventBus.getDefault().post(deviceIsBusy);
        } else if (json_str.equals("tellMobileAnswer")) {
            ToastUtils.showShort("呼叫已被接听");
        } else if (json_str.equals("requestMobileEndCall")) {
            HashMap<String, Integer> requestEndCallMap = new HashMap<>();
            // Unlike "endCall", this request carries the connection id, so the subscriber knows
            // which call to end.
            requestEndCallMap.put("requestEndCall", connectionID);
            EventBus.getDefault().post(requestEndCallMap);
        } else if (json_str.equals("checkMobile")) {
            // Replies with a bare string and no header; a failed reply is only logged.
            if (VideoServiceUtil.deviceDataSend(connectionID, "checkMobileResponse".getBytes(), "checkMobileResponse".length()) != 0) {
                Log.e(TAG, "响应设备的校验事件失败.\n");
            }
        } else if (json_str.equals("checkDeviceResponse")) {
            // Tells subscribers that the device on this connection answered the check.
            DeviceArrivedEvent deviceArrivedEvent = new DeviceArrivedEvent();
            deviceArrivedEvent.setConnId(connectionID);
            EventBus.getDefault().post(deviceArrivedEvent);
        }
    }


}

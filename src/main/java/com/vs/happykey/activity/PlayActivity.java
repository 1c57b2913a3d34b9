/*
 * Runs an intercom call with one bound device: it decodes H.264 video frames from
 * AudioVideoListenService onto a SurfaceView, plays a ring tone, and runs a 30-second countdown
 * until the user answers, hangs up or the countdown ends. Commands go to the device as ASCII words
 * through VideoServiceUtil.deviceDataSend with connectedId, which comes from the intent. On
 * answer, the device is asked for its audio and a background thread streams microphone PCM to it
 * through HIRSDK. The flag isMediaCodecEnd lets frames into the decoder only between
 * surfaceCreated and surfaceDestroyed or endCall. The flag isRecord keeps the recording loop
 * alive. Android calls surfaceCreated before surfaceChanged, so the decoder is already started
 * when surfaceChanged asks the device for video.
 */
package com.vs.happykey.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.orhanobut.logger.Logger;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.event.LoadDialogDismissEvent;
import com.vs.happykey.service.AudioVideoListenService;
import com.vs.happykey.utils.DonwloadSaveImg;
import com.vs.happykey.utils.MusicPlayUtils;
import com.vs.happykey.utils.VideoServiceUtil;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PlayActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback, AudioVideoListenService.VideoStreamListener {
    /**
     * Read from the in-memory cache when the activity object is constructed; picture() scans it
     * for the entry whose connect ID equals connectedId.
     */
    ArrayList<BoundDeviceInfo> boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
    private String TAG = PlayActivity.class.getSimpleName();
    SurfaceView surfaceview;
    ImageView btnHangup;
    ImageView btnAnswer;
    LinearLayout llAnswer;
    LinearLayout llAnswerJg;
    LinearLayout llJg4;
    LinearLayout llAnswerJg2;
    LinearLayout llJg1;
    LinearLayout llJg2;
    ImageView btnUnlock;
    LinearLayout llPicture;
    /**
     * The 320x240 size is used only to configure the decoder in surfaceCreated; surfaceChanged's
     * own width and height parameters hide these fields and are not used.
     */
    private int width = 320;
    private int height = 240;
    private Timer timer;
    private TimerTask timerTask;
    private MediaCodec mMediaCodecDecoder;
    private boolean isConnected = false;
    /**
     * Set once by answer(); it makes later answer taps return early and stops onStart from
     * starting a new countdown.
     */
    private boolean isVideoCalling;
    /**
     * While true, videoStreamCallback drops frames; endCall, requestEndCall and surfaceDestroyed
     * set it, and surfaceCreated clears it.
     */
    private boolean isMediaCodecEnd;
    private boolean isFromPush;
    private AudioRecord audioRecord;
    /**
     * Volatile because the UI thread writes it and the recording thread polls it in its loop.
     */
    private volatile boolean isRecord = false;
    private static final int GET_RECODE_AUDIO = 1;
    private static String[] PERMISSION_AUDIO = {Manifest.permission.RECORD_AUDIO};
    private AudioTrack audioTrack;//语音播放
    /**
     * -1 means no connection; every device command and audio send is addressed with this ID.
     */
    private int connectedId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.play_activity_layout);
        // Binding must come before setupViews, which uses the bound views.
        ButterKnife.bind(this);

        //注册EventBus
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            //获取连接ID
            connectedId = getIntent().getIntExtra("connectedId", -1);

            //有ID证明已连接成功
            if (connectedId != -1){
                isConnected = true;
            }

            isFromPush = bundle.getBoolean("isFromPush");

            if (isFromPush){
                // Posts a LoadDialogDismissEvent to any EventBus subscribers when the screen was
                // opened from a push.
                EventBus.getDefault().post(new LoadDialogDismissEvent());
            }
        }

        // Registers this screen as the service's stream listener so frames reach
        // videoStreamCallback; onDestroy removes it.
        AudioVideoListenService.setVideoStreamCallBack(this);

        setupViews();

    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);;
    }

    @Override
    protected void onStart() {

        super.onStart();

        String fromWhere = getIntent().getStringExtra("fromWhere");

        if ("DeviceListActivity".equals(fromWhere)){
            if (connectedId != -1){
                // Only when opened from DeviceListActivity with a valid ID is "startPeep" sent;
                // the length 9 is that word's byte count, and a non-zero result counts as failure.
                if (VideoServiceUtil.deviceDataSend(connectedId, "startPeep".getBytes(), 9) != 0) {
                    Log.e(TAG, "DataSend error.\n");
                }
            }
        }

        // A return to the screen keeps the running countdown, and an answered call starts none.
        if (timer != null || isVideoCalling) {
            return;
        }
        //开始请求呼叫手机倒计时
        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //30s后关闭请求呼叫
                MusicPlayUtils.stopAudio();
                endCall();
                VideoServiceUtil.deviceDataSend(connectedId, "callPhone".getBytes(), 9);
            }
        };
        timer.schedule(timerTask,  30 * 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Cancelling first keeps the countdown from firing after the screen is gone.
        endCallPhoneCountdown();
        MusicPlayUtils.stopAudio();
        // Ends the recording thread, which then releases the recorder, and lets the service drop
        // this screen unless another screen has taken the video since.
        isRecord = false;
        AudioVideoListenService.removeVideoStreamCallBack(this);

        //释放AudioTrack资源
        audioTrack.stop();
        audioTrack.release();

        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * 接收传过来的事件
     * @param eventBusMap
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(HashMap<String, Object> eventBusMap){
        // Only the keys of the posted map matter and its values are ignored. "endCall" also sends
        // the end command to the device, while "requestEndCall" only stops recording and decoding
        // and closes the screen.
        Set<String> keySet = eventBusMap.keySet();
        for (String key : keySet) {
            if ("endCall".equals(key)){
                endCall();
            } else if ("requestEndCall".equals(key)){
                isRecord = false;
                isMediaCodecEnd = true;
                finish();
            }
        }
    }

    private void setupViews() {
        btnAnswer.setOnClickListener(this);
        btnHangup.setOnClickListener(this);
        btnUnlock.setOnClickListener(this);
        llPicture.setOnClickListener(this);
        surfaceview.getHolder().addCallback(this);

        //获取权限
        verifyAudioPermissions(this);
        //播放呼叫声音
        MusicPlayUtils.playAudio(this, "call.mp3");
        //初始化AudioTrack
        initAudioTrack();
    }

    /**
     * 添加权限申请
     */
    public static void verifyAudioPermissions(Activity activity) {
        // Check if we have record audio permission
        int permission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.RECORD_AUDIO);
        if (permission != PackageManager.PERMISSION_GRANTED) {
            //申请录音权限
            ActivityCompat.requestPermissions(activity, PERMISSION_AUDIO, GET_RECODE_AUDIO);
        }
    }

    /**
     * 初始化audio
     */
    public void initAudioTrack() {
        // Gets the smallest streaming buffer for 8000 Hz mono 16-bit PCM, which is the same format
        // that sendAudioStream records.
        int bufferSize = AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        audioTrack.play();
    }

    @SuppressLint("MissingPermission")
    public void sendAudioStream(){
        int frequency = 8000;
        final int channelConfiguration = AudioFormat.CHANNEL_IN_MONO;
        final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;

        //录音组件
        //配置采样率
        int minBufferSize = AudioRecord.getMinBufferSize(frequency,
                channelConfiguration, audioEncoding);//计算最小缓冲区

        // Each read fills at most one minimum-size buffer, and that chunk is sent as-is.
        int bufferSizeInBytes = minBufferSize;

        //创建录音对象
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, frequency,
                channelConfiguration, audioEncoding, minBufferSize);
        // Without the microphone permission the recorder is not initialized, and the call goes on
        // without the phone's audio.
        if (audioRecord.getState() != AudioRecord.STATE_INITIALIZED) {
            stopAudioRecord();
            return;
        }

        //定义缓冲
        byte[] buffer = new byte[bufferSizeInBytes];

        //开始录音
        audioRecord.startRecording();
        isRecord = true;

        Logger.t("media_service").e("request_视频通话5：发送手机端音频数据到设备端");
        //循环读取数据
        new Thread(() -> {
            while (isRecord){
                int bufferReadResult = audioRecord.read(buffer, 0, buffer.length);
                // A failed read is skipped rather than ending the loop, and only the bytes read are
                // sent.
                if (bufferReadResult <= 0){
                    continue;
                }
                try {
                    // An exception from the SDK is printed and the loop goes on with the next
                    // read.
                    HIRSDK.streamAudioSend(connectedId, buffer, bufferReadResult);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            stopAudioRecord();
        }).start();
    }

    /**
     * 释放AudioRecord资源
     */
    public void stopAudioRecord(){
        //释放录音资源
        if (audioRecord != null){
            audioRecord.release();
            audioRecord = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Unlock sends "unlock" (6 bytes) and ignores the result; hangup stops the ring tone
        // before ending the call.
        switch (view.getId()) {
            case R.id.btn_answer:
                answer();
                break;
            case R.id.btn_hangup:
                MusicPlayUtils.stopAudio();
                endCall();
                break;
            case R.id.btn_unlock:
                VideoServiceUtil.deviceDataSend(connectedId, "unlock".getBytes(), 6);
                break;
            case R.id.ll_picture:
                picture();
                break;
        }
    }

    /**
     * For the bound device matching connectedId, posts {"uuid": deviceSN} as JSON to the snapshot
     * endpoint, with the request tagged to this activity. On a reply with code 200 and a data
     * object holding a non-empty "url", the image is downloaded and saved.
     */
    private void picture() {
        Log.i(TAG, "picture: ");
        for (BoundDeviceInfo deviceInfo : boundDeviceList){
            if (deviceInfo.getConnectId() == connectedId){
                String uuid = deviceInfo.getDeviceSN();
                JsonObject object = new JsonObject();
                object.addProperty("uuid",uuid);
                MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                RequestBody requestBody = RequestBody.create(mediaType,object.toString());
                OkGo.<String>post(Constant.SNAPSHOT_FACE_PHOTOS)
                        .tag(this)
                        .upRequestBody(requestBody)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String responseMsg = response.body();
                                // An empty body, a code other than 200, or data equal to "{}" each
                                // log the failure and stop without a download.
                                if (responseMsg == null || responseMsg.equals("")){
                                    LogUtils.e("获取抓拍照片失败");
                                    return;
                                }
                                JSONObject responseObject = JSONObject.parseObject(responseMsg);
                                int msgCode = responseObject.getInteger("code");
                                if (msgCode != 200){
                                    Log.e(TAG, "获取抓拍照片失败: "+ responseObject.getString("msg"));
                                    return;
                                }
                                String data = responseObject.getString("data");
                                if (data.equals("{}")){
                                    LogUtils.e("获取抓拍照片失败");
                                    return;
                                }
                                JSONObject json = JSON.parseObject(data);
                                String imageUrl = json.getString("url");
                                if (imageUrl != null && !imageUrl.equals("")){
                                    //保存抓拍照片到SD卡
                                    DonwloadSaveImg.donwloadImg(PlayActivity.this, imageUrl);
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                ToastUtils.showShort("获取用户绑定小区列表失败，请检查网络");
                                LogUtils.e("获取用户绑定小区列表失败，请检查网络");
                            }
                        });
            }
        }
    }

    private void answer() {
        // The first tap swaps the answer controls for the in-call controls and sets
        // isVideoCalling.
        if (!isVideoCalling) {
            llAnswer.setVisibility(View.GONE);
            llJg4.setVisibility(View.VISIBLE);
            llJg1.setVisibility(View.VISIBLE);
            llJg2.setVisibility(View.GONE);
            llAnswerJg2.setVisibility(View.GONE);
            isVideoCalling = true;
        } else {
            return;
        }

        //结束闭锁电话倒计时
        endCallPhoneCountdown();
        //关闭正在播放的闭锁电话音乐
        MusicPlayUtils.stopAudio();

        //通知设备发送音频数据
        if (VideoServiceUtil.deviceDataSend(connectedId, "startSendAudioStream".getBytes(), 20) != 0) {
            Logger.t("media_service").e("request_视频通话4：通知设备端发送音频数据到手机端失败");
        } else {
            Logger.t("media_service").i("request_视频通话4：通知设备端发送音频数据到手机端成功");
        }

        //发送本地麦克风音频到设备端
        sendAudioStream();

        //发出模拟接听电话
        if (VideoServiceUtil.deviceDataSend(connectedId, "mobileAnswerCall".getBytes(), 16) != 0) {
            Logger.t("media_service").e("通知设备接通电话失败");
            return;
        }

        Logger.t("media_service").e("通知设备接通电话成功");
    }

    /**
     * 结束拨打闭锁电话倒计时
     */
    private void endCallPhoneCountdown() {
        if (null != timerTask) {
            timerTask.cancel();
            timerTask = null;
        }
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Shared by hangup, back, the countdown and the "endCall" event. It sends "endCall" (7 bytes)
     * only when connectedId > 0, then stops recording and decoding and finishes the screen.
     */
    private void endCall() {
        if (connectedId > 0) {
            if (0 != VideoServiceUtil.deviceDataSend(connectedId, "endCall".getBytes(), 7)) {
                Log.e(TAG, "Request Close " + connectedId + " Error.");
            } else {
                Log.i(TAG, "Request Close " + connectedId);
            }
        } else {
            isConnected = false;
        }

        isRecord = false;
        isMediaCodecEnd = true;
        finish();
    }

    /**
     * Handles one frame per call. If no input buffer is free at once (timeout 0), the frame is
     * dropped. Otherwise it is queued with a time in microseconds from System.nanoTime() / 1000.
     */
    private void videoDecodePlay(byte[] dataByte) {
        ByteBuffer[] inputBuffers = mMediaCodecDecoder.getInputBuffers();
        int inputIndex = mMediaCodecDecoder.dequeueInputBuffer(0);
        if (inputIndex >= 0) {
            ByteBuffer inputBuffer = inputBuffers[inputIndex];
            inputBuffer.clear();
            inputBuffer.put(dataByte);
            mMediaCodecDecoder.queueInputBuffer(inputIndex, 0, dataByte.length, System.nanoTime() / 1000, 0);
        }

        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        int outputIndex = mMediaCodecDecoder.dequeueOutputBuffer(bufferInfo, 0);
        // Drains every output that is ready and renders each one to the surface. Any negative
        // index, such as "try again later" or "format changed", ends the drain.
        while (outputIndex >= 0) {
            mMediaCodecDecoder.releaseOutputBuffer(outputIndex, true);
            outputIndex = mMediaCodecDecoder.dequeueOutputBuffer(bufferInfo, 0);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "surfaceCreated: ");
        try {
            mMediaCodecDecoder = MediaCodec.createDecoderByType("video/avc");
        } catch (IOException e) {
            e.printStackTrace();
        }
        MediaFormat mediaFormat = MediaFormat.createVideoFormat("video/avc", width, height);
        Surface surface = holder.getSurface();
        // Giving the surface to configure makes releaseOutputBuffer(..., true) draw frames
        // straight onto it; the null crypto and flag 0 set up a plain decoder.
        mMediaCodecDecoder.configure(mediaFormat, surface, null, 0);
        mMediaCodecDecoder.start();
        // A surface made again after surfaceDestroyed takes frames again.
        isMediaCodecEnd = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surfaceChanged: ");
        //通知设备可以推送视频数据
        notifyDeviceSendVideoStream();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "surfaceDestroyed: ");
        // The flag is set before stop and release so that videoStreamCallback stops feeding a
        // decoder that is being torn down.
        isMediaCodecEnd = true;
        mMediaCodecDecoder.stop();
        mMediaCodecDecoder.release();
    }

    private void notifyDeviceSendVideoStream(){
        if (VideoServiceUtil.deviceDataSend(connectedId, "startSendVideoStream".getBytes(), 20) != 0){
            Logger.t("media_service").e("request_视频通话2：通知设备端发送视频预览数据失败");
        }else{
            Logger.t("media_service").i("request_视频通话2：通知设备端发送视频预览数据成功");
        }
    }

    @Override
    public void onBackPressed() {
        // Back ends the call like hangup does, without calling super; the ring tone is then
        // stopped in onDestroy.
        endCall();
    }

    @Override
    public void videoStreamCallback(byte[] data, int connectId, int streamType) {
        //解码器未就绪或已结束时丢弃数据
        if (!isMediaCodecEnd && null != mMediaCodecDecoder){
            videoDecodePlay(data);
        }
    }
}

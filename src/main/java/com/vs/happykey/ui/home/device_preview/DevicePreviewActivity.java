/*
 * Plays a live H.264 stream from one connected device on a SurfaceView and sends it short text
 * commands through VideoServiceUtil.deviceDataSend, addressed by the connect id from the launching
 * intent. Creating the surface builds the decoder, sends "startPeep" and starts firstCheck.
 * firstCheck resends every 200 ms until an EventBus "startPeepResponse" sets isPeepArrived, and
 * gives up after 5 s. Frames arrive through videoStreamCallback from AudioVideoListenService and
 * are decoded only while the decoder is ready. The back button, back press, an incoming call and
 * the firstCheck timeout each call stopDeviceDataSend so the device receives "endPeep".
 */
package com.vs.happykey.ui.home.device_preview;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.activity.PlayActivity;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.service.AudioVideoListenService;
import com.vs.happykey.utils.AudioRecordUtils;
import com.vs.happykey.utils.DataUtil;
import com.vs.happykey.utils.DonwloadSaveImg;
import com.vs.happykey.utils.VideoServiceUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DevicePreviewActivity extends BaseActivity implements View.OnClickListener,
		SurfaceHolder.Callback, AudioVideoListenService.VideoStreamListener {


	@BindView(R.id.tv_entrance_name)
	TextView tvEntranceName;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.sv_preview)
	SurfaceView svPreview;
	@BindView(R.id.tv_picture)
	TextView tvPicture;
	@BindView(R.id.tv_talkback)
	TextView tvTalkback;
	@BindView(R.id.tv_unlock)
	TextView tvUnlock;
	@BindView(R.id.tv_mute)
	TextView tvMute;

	private String TAG = DevicePreviewActivity.class.getSimpleName();
	/**
	 * Connect id of the device; a value of zero or below (0 before onCreate, -1 when the extra is
	 * missing) makes startDeviceDataSend, stopDeviceDataSend, unlock and takePhoto log and return
	 * without sending.
	 */
	private int connectedId = 0;

	/**
	 * Set only after the decoder has started and cleared in surfaceDestroyed before it is stopped;
	 * videoStreamCallback feeds frames only while it is true.
	 */
	private boolean isMediaCodecReady;//解码器就绪

	//解码器
	private MediaCodec mMediaCodecDecoder;

	/**
	 * Read once when the activity is constructed, from the same cache key DeviceListActivity
	 * shows; takePhoto searches it for the device's serial number.
	 */
	ArrayList<BoundDeviceInfo> boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
	private boolean isNoAudio;//静音标志
	private AudioManager mAudioManager;//声音管理类
	/**
	 * Volume of STREAM_MUSIC that mute() saves before zeroing the stream and restores on the next
	 * press.
	 */
	private int currVolume;
	private boolean isSpeakerOpen;
	private boolean isTalking;//是否开启对讲
	private String name;//设备称呼
	SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Shared by the preview retries; shut down in onDestroy. firstCheck cancels its own periodic
	 * task once the device answers or the 5 s are up, so a new surface can check again.
	 */
	private ScheduledExecutorService newScheduledThreadPool = Executors.newScheduledThreadPool(3);
	/**
	 * Handle of firstCheck's periodic task, kept so the task can cancel itself.
	 */
	private ScheduledFuture<?> peepCheck;

	private int[] data = {1, 3, 800};//1--未收到预览应答时再次发送前等待 s;2--再次发送后等待应答 ms
	/**
	 * Set on the main thread by the "startPeepResponse" event and read by firstCheck's pool
	 * thread; reset to false only after endPeep has been sent successfully.
	 */
	private boolean isPeepArrived = false;//预览是否平返


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_layout);
		ButterKnife.bind(this);
		// Defaults to -1 when the extra is absent, which the connect-id guards treat as no
		// connection.
		connectedId = getIntent().getIntExtra("connectedId", -1);
		name = getIntent().getStringExtra("deviceName");
		tvEntranceName.setText(name);
		// Registers this activity to receive the device's stream data from the service.
		AudioVideoListenService.setVideoStreamCallBack(this);//接收远端视频数据回调方法
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);//获取音量控制
		SurfaceHolder holder = svPreview.getHolder();
		// The preview starts in surfaceCreated, so nothing is sent to the device until the surface
		// exists.
		holder.addCallback(this);
		initEvent();
		// EventBus rejects a second registration of the same subscriber, hence the check.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	private void initEvent() {
		ivBack.setOnClickListener(this);
		tvUnlock.setOnClickListener(this);
		tvPicture.setOnClickListener(this);
		tvTalkback.setOnClickListener(this);
		tvMute.setOnClickListener(this);
	}


	@Override
	protected void initData() {
		AudioRecordUtils.getInstance().initAudioRecord();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the pool from accepting new tasks.
		newScheduledThreadPool.shutdown();
		AudioRecordUtils.getInstance().releaseAudioRecord();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	/**
	 * 接收EventBus传来的值
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void getEvent(HashMap<String, Object> messageEvent) {
		// Each key in the map is handled on its own, so one event may carry several entries;
		// unknown keys are ignored.
		for (String key : messageEvent.keySet()) {
			switch (key) {
				case "deviceIsBusy"://对讲
					// false means the device accepted the "requestAudio" that talkback() sent;
					// only then is talkback marked on and recording started toward connectedId.
					if ((boolean) messageEvent.get("deviceIsBusy"))
						ToastUtils.showShort("当前设备音频占线!");
					else {
						//打开对讲系统
						tvTalkback.setSelected(true);
						isTalking = true;
						DataUtil.getInstance().setDuijiang(true);
						AudioRecordUtils.getInstance().startAudioRecord(connectedId);
					}
					break;
				case "startPeepResponse":
					// Ends firstCheck's resend loop at its next tick.
					isPeepArrived = true;
					break;
				case "commingCall"://来电
					// Preview and any talkback are stopped first; after 100 ms the call screen
					// opens with the connect id carried in the event, and this screen closes.
					stopDeviceDataSend();
					DataUtil.getInstance().setYulan(false);
					//延迟100ms后跳转到通话界面
					Handler handler = new Handler();
					handler.postDelayed(() -> {
								Intent intent = new Intent(this, PlayActivity.class);
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent.putExtra("connectedId", (int) messageEvent.get("commingCall"));
								startActivity(intent);
								finish();
							},
							100);
					break;
			}
		}
	}

	private void firstCheck() {
		// The deadline is measured from scheduling: for about 5 s, each 200 ms tick without an
		// answer resends "startPeep" (roughly 25 sends). After that the preview is stopped, the
		// flag cleared and the screen closed.
		long startTime = System.currentTimeMillis();
		// The first run is 200 ms away, so scheduleWithFixedDelay has returned and peepCheck is
		// assigned before the task can cancel itself.
		peepCheck = newScheduledThreadPool.scheduleWithFixedDelay(() -> {
			if (!isPeepArrived) {
				if (System.currentTimeMillis() > (startTime + 5 * 1000)) {
					peepCheck.cancel(false);
					stopDeviceDataSend();
					DataUtil.getInstance().setYulan(false);
					finish();
					ToastUtils.showShort("设备未连接成功，请重试!");
				} else startDeviceDataSend();
			} else peepCheck.cancel(false);
		}, 200, 200, TimeUnit.MILLISECONDS);
	}

	private void secondCheck() {
		newScheduledThreadPool.schedule(() -> {
			if (!isPeepArrived) {
				startDeviceDataSend();
				thirdCheck();
			}
		}, data[1], TimeUnit.SECONDS);
	}

	private void thirdCheck() {
		newScheduledThreadPool.schedule(() -> {
			if (!isPeepArrived) {
				stopDeviceDataSend();
				DataUtil.getInstance().setYulan(false);
				finish();
				ToastUtils.showShort("设备未连接成功，请重试!");
			}
		}, data[2], TimeUnit.MILLISECONDS);
	}

	/**
	 * 预览
	 */

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		Log.i(TAG, "surfaceCreated: ");
		long start = System.currentTimeMillis();
		// The decoder must be running before "startPeep" asks the device to stream; if creation
		// fails, nothing is sent and no check is started.
		boolean success = initMediaCodecDecoder(holder);
		long end = System.currentTimeMillis();
		if (success) {
			startDeviceDataSend();
			firstCheck();
		} else {
			Logger.t("media_service").e("视频解码器初始化异常");
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surfaceChanged: ");
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed: ");
		// Cleared before stop so that later stream callbacks skip decoding rather than touching a
		// stopped codec.
		isMediaCodecReady = false;
		if (mMediaCodecDecoder != null) {// 解码器创建失败时为null
			mMediaCodecDecoder.stop();
			mMediaCodecDecoder.release();
		}
	}


	/**
	 * 初始化视频解码器
	 */
	private boolean initMediaCodecDecoder(SurfaceHolder holder) {
		try {
			mMediaCodecDecoder = MediaCodec.createDecoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		// The AVC decoder is configured for 320x240 and renders directly onto the holder's
		// surface, so this code never reads output bytes.
		MediaFormat decoderFormat = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, 320, 240);
		mMediaCodecDecoder.configure(decoderFormat, holder.getSurface(), null, 0);
		mMediaCodecDecoder.start();
		isMediaCodecReady = true;
		Logger.t("media_service").i("解码器已启动");
		return true;
	}


	private void startDeviceDataSend() {
		// Without a positive connect id nothing is sent and setYulan is left unchanged.
		if (connectedId <= 0) {
			Logger.t("media_service").e("和设备的连接已断开，请检查网络或重启APP");
			return;
		}
		// The length argument is the command's byte count ("startPeep" is 9 bytes); a return of 0
		// is treated as success, and only then is setYulan(true) called.
		int ret = VideoServiceUtil.deviceDataSend(connectedId, "startPeep".getBytes(), 9);
		if (ret != 0) {
			Logger.t("media_service").e("通知设备端发送音视频数据失败");
		} else {
			Logger.t("media_service").i("通知设备端发送音视频数据成功");
			DataUtil.getInstance().setYulan(true);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.iv_back:
				// Same teardown as onBackPressed: tell the device to stop, clear the setYulan
				// flag, then close.
				stopDeviceDataSend();
				DataUtil.getInstance().setYulan(false);
				finish();
				break;
			case R.id.tv_mute:
				mute();
				break;
			case R.id.tv_picture:
				takePhoto();
				break;
			case R.id.tv_talkback:
				talkback();
				break;
			case R.id.tv_unlock:
				unlock();
				break;
		}
	}

	private void talkback() {
		// Turning off sends "closeTalkBack" (13 bytes), and local state changes only when the send
		// returns 0, so a failed send leaves talkback shown as on.
		if (isTalking) {
			int ret = VideoServiceUtil.deviceDataSend(connectedId, "closeTalkBack".getBytes(), 13);
			if (ret != 0) {
				Logger.t("media_service").e("通知设备关闭对讲失败");
			} else {
				tvTalkback.setSelected(false);
				isTalking = false;
				DataUtil.getInstance().setDuijiang(false);
				AudioRecordUtils.getInstance().stopAudioRecord();
			}
		} else {
			// Turning on only asks the device with "requestAudio" (12 bytes); recording starts
			// later, when the "deviceIsBusy" event reports false.
			int ret = VideoServiceUtil.deviceDataSend(connectedId, "requestAudio".getBytes(), 12);
			if (ret != 0) {
				Logger.t("media_service").e("通知设备客户端要发音视失败");
			} else Logger.t("media_service").e("通知设备客户端要发音视成功");
		}
	}

	private void mute() {
		// Example: volume 7 is saved and the stream set to 0; the next press sets it back to 7,
		// overwriting any change made in between.
		if (!isNoAudio) {
			isNoAudio = true;
			currVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);//静音前的音量
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_PLAY_SOUND);
			tvMute.setSelected(true);
			ToastUtils.showShort("已静音");
		} else {
			isNoAudio = false;
			tvMute.setSelected(false);
			mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currVolume, AudioManager.FLAG_PLAY_SOUND);
			ToastUtils.showShort("已恢复");
		}
	}

	private void unlock() {
		if (connectedId <= 0) {
			Logger.t("media_service").e("和设备的连接已断开，请检查网络或重启APP");
			return;
		}
		// Success here means deviceDataSend returned 0 for the 6-byte "unlock"; no answer from the
		// device is awaited before the toast.
		int ret = VideoServiceUtil.deviceDataSend(connectedId, "unlock".getBytes(), 6);
		if (ret != 0) {
			Logger.t("media_service").e("通知设备端开锁失败");
		} else {
			Logger.t("media_service").i("通知设备端开锁成功");
			ToastUtils.showShort("开锁成功");
		}
	}


	private void takePhoto() {
		Log.e(TAG, "takePhoto: ");
		if (connectedId <= 0) {
			Logger.t("media_service").e("和设备的连接已断开，请检查网络或重启APP");
			return;
		}

		Logger.t("media_service").i(boundDeviceList.toString());
		Logger.t("takePhoto").i("takePhoto");
		// Only bound devices whose connect id equals connectedId trigger a request; each one's
		// serial number is posted as "uuid" to the snapshot endpoint.
		for (BoundDeviceInfo device : boundDeviceList) {
			if (device.getConnectId() == connectedId) {


				String deviceSN = device.getDeviceSN();
				JsonObject bodyData = new JsonObject();
				bodyData.addProperty("uuid", deviceSN);//设备序列号
				RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyData.toString());
				PostRequest<String> postRequest = OkGo.post(Constant.SNAPSHOT_FACE_PHOTOS);
				postRequest.tag(this).upRequestBody(requestBody)
						.execute(new StringCallback() {


							@Override
							public void onSuccess(Response<String> response) {
								// The reply is used only when the body is non-empty, "code" is
								// 200, "data" is not an empty object and holds a non-empty "url";
								// that URL is then downloaded and saved.
								String result = response.body();
								if (result == null || result.equals("")) {
									LogUtils.e("获取抓拍照片失败");
									return;
								}
								JSONObject resultJonObject = JSONObject.parseObject(result);

								int code = resultJonObject.getInteger("code");
								if (code != 200) {
									Log.e(TAG, "获取抓拍照片失败: " + resultJonObject.getString("msg"));
									return;
								}


								String dataJson = resultJonObject.getString("data");
								if (dataJson == null || dataJson.equals("{}")) {
									LogUtils.e("获取抓拍照片失败");
									return;
								}
								JSONObject dataResult = JSON.parseObject(dataJson);
								String imgUrl = dataResult.getString("url");
								if (imgUrl != null && !imgUrl.equals("")) {
									DonwloadSaveImg.donwloadImg(DevicePreviewActivity.this, imgUrl);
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

	private void stopDeviceDataSend() {

		if (connectedId <= 0) {
			Logger.t("media_service").e("和设备的连接已断开，请检查网络或重启APP");
			return;
		}
		// An open talkback is closed first; if closeTalkBack fails, the method returns without
		// sending endPeep, so the preview keeps running.
		if (isTalking) {
			int ret = VideoServiceUtil.deviceDataSend(connectedId, "closeTalkBack".getBytes(), 13);
			if (ret != 0) {
				Logger.t("media_service").e("通知设备关闭对讲失败");
				return;
			} else {
				tvTalkback.setSelected(false);
				isTalking = false;
				DataUtil.getInstance().setDuijiang(false);
				AudioRecordUtils.getInstance().stopAudioRecord();
			}
		}

		// "endPeep" is 7 bytes; isPeepArrived is reset only on a successful send, so a later
		// firstCheck waits for a fresh answer.
		int ret = VideoServiceUtil.deviceDataSend(connectedId, "endPeep".getBytes(), 7);
		if (ret != 0) {
			Logger.t("media_service").e("通知设备端关闭预览失败");
		} else {
			isPeepArrived = false;
			Logger.t("media_service").i("通知设备端关闭预览成功");
		}
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed finishes the activity, and endPeep is still sent afterwards in the
		// same call.
		super.onBackPressed();
		stopDeviceDataSend();
		DataUtil.getInstance().setYulan(false);
	}

	//在该回调方法中处理音视频数据
	@Override
	public void videoStreamCallback(byte[] streamData, int connectId, int dataType) {
		// Frames arriving before surfaceCreated or after surfaceDestroyed are dropped here.
		if (isMediaCodecReady) {//解码器就绪
            videoDecodePlay(streamData, connectId, dataType);
		}
	}


	private void videoDecodePlay(byte[] streamData, int connectId, int dataType) {
		// The service may deliver data for other connections; only frames for connectedId are
		// decoded.
		if (connectedId != connectId)//非起始连接的设备数据不做处理
			return;
		Log.i(TAG, "videoDecodePlay: 已收到视频数据");
		ByteBuffer[] inputBuffers = mMediaCodecDecoder.getInputBuffers();
		// A timeout of 0 means no waiting: when no input buffer is free, the frame is dropped
		// rather than queued.
		int inputIndex = mMediaCodecDecoder.dequeueInputBuffer(0);
		if (inputIndex >= 0) {
			ByteBuffer inputBuffer = inputBuffers[inputIndex];
			((Buffer) inputBuffer).clear();
			// clear() above resets the position to 0, so put writes the whole frame from the
			// start; a frame larger than the buffer's capacity makes put throw.
			inputBuffer.put(streamData);
			// The presentation time is System.nanoTime in microseconds at the moment each frame is
			// queued.
			mMediaCodecDecoder.queueInputBuffer(inputIndex, 0, streamData.length, System.nanoTime() / 1000L, 0);
		}
		MediaCodec.BufferInfo outInfo = new MediaCodec.BufferInfo();
		int outIndex = mMediaCodecDecoder.dequeueOutputBuffer(outInfo, 0);
		// Drains every decoded frame that is ready now and renders each to the surface (true); a
		// negative code such as try-again ends the loop.
		while (outIndex >= 0) {
			mMediaCodecDecoder.releaseOutputBuffer(outIndex, true);
			outIndex = mMediaCodecDecoder.dequeueOutputBuffer(outInfo, 0);
		}
	}
}

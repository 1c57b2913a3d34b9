/*
 * Builds the "my" page: it inflates the layout, binds its views, wires the row clicks to other
 * screens, and loads the room number, the notice list and the user's profile from local LitePal
 * records plus two JSON POST requests. onCreateView runs initEvent and then initData. initData
 * prepares the QQ and WeChat SDK objects and the share dialog before issuing the requests, so the
 * later click handlers can rely on them. The invite row opens the share dialog. The dialog's
 * buttons route to shareUrlToWx for WeChat friends or moments, or to onClickAppShare for QQ. The
 * responses update the bound views on return.
 */
package com.vs.happykey.ui.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewNoticeInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.my.face_service.FaceServiceActivity;
import com.vs.happykey.ui.my.home_member.NewHouseMemberActivity;
import com.vs.happykey.ui.my.my_house.MyHouseActivity;
import com.vs.happykey.ui.my.my_info_setting.MyInfoActivity;
import com.vs.happykey.ui.my.notice_list.NewNoticeListActivity;
import com.vs.happykey.ui.my.setting.SettingActivity;
import com.vs.happykey.view.BxDialog;

import java.io.File;
import java.util.List;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

// 我的Fragment
public class MyFragment extends Fragment implements View.OnClickListener {

	/**
	 * Log tag used by the Log.e and Log.i calls in the response handling and in the QQ share
	 * listener.
	 */
	private static final String TAG = "MyFragment";

	@BindView(R.id.iv_user_portrait)
	ImageView ivUserPortrait;

	@BindView(R.id.tv_user_name)
	TextView tvUserName;

	@BindView(R.id.tv_user_phone)
	TextView tvUserPhone;

	@BindView(R.id.iv_notice)
	ImageView ivNotice;

	@BindView(R.id.tv_notice_num)
	TextView tvNoticeNum;

	@BindView(R.id.ll_user_info_detail)
	LinearLayout llUserInfoDetail;

	@BindView(R.id.tv_room_num)
	TextView tvRoomNum;

	@BindView(R.id.ll_my_home)
	LinearLayout llMyHome;

	@BindView(R.id.ll_home_members)
	LinearLayout llHomeMembers;

	@BindView(R.id.ll_face_service)
	LinearLayout llFaceService;

	@BindView(R.id.ll_friend_request)
	LinearLayout llFriendRequest;

	@BindView(R.id.ll_setting)
	LinearLayout llSetting;

	/**
	 * Host activity captured in onCreateView; it is the context for both SDK instances and the
	 * activity passed to shareToQQ.
	 */
	private FragmentActivity mMainActivity;
	/**
	 * Built once per view creation by initDialog and shown only from the invite row in onClick.
	 */
	private BxDialog shareDialog;
	/**
	 * Set by initWXApi, or lazily by isWeiXinAppInstall if it is still null when a WeChat share
	 * starts.
	 */
	private IWXAPI wxapi;
	/**
	 * Created only when null, so a recreated view keeps the same Tencent instance for the
	 * fragment's lifetime.
	 */
	private Tencent mTencent;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_wode, container, false);
		// Must come before initEvent, because initEvent sets listeners on the fields this call
		// fills in.
		ButterKnife.bind(this, view);

		// Assigned before initData because initQQApi and initWXApi pass it as the context.
		mMainActivity = getActivity();

		initEvent();
		initData();

		return view;
	}

	private void initEvent() {
		llUserInfoDetail.setOnClickListener(this);
		ivNotice.setOnClickListener(this);
		llMyHome.setOnClickListener(this);
		llHomeMembers.setOnClickListener(this);
		llFaceService.setOnClickListener(this);
		llFriendRequest.setOnClickListener(this);
		llSetting.setOnClickListener(this);
	}

	private void initData() {
		initQQApi();
		initWXApi();
		initDialog();
		initUnreadNotice();
		initUserInfo();
	}

	private void initQQApi() {
		if (mTencent == null) {
			// 这里的APP_ID请换成你应用申请的APP_ID
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", mMainActivity);
		}
	}

	private void initWXApi() {
		wxapi = WXAPIFactory.createWXAPI(mMainActivity, "YOUR_WX_APP_ID", true);
		wxapi.registerApp("YOUR_WX_APP_ID");
	}

	private void initUnreadNotice() {
		// Reads the LitePal row with id 1 as the bound room; without it the method returns before
		// setting the room text or sending any request.
		BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
		if (boundRoomInfo == null) return;
		tvRoomNum.setText(boundRoomInfo.getRoomNum());
		UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);

		JsonObject jsonObject = new JsonObject();
		jsonObject.addProperty("communityId", boundRoomInfo.getCommunityID());
		jsonObject.addProperty("userId", userAccountTable.getUserID());
		// Asks for page 1 with a page size of 10000, so a single request covers the whole notice
		// list.
		jsonObject.addProperty("current", 1);
		jsonObject.addProperty("pageSize", 10000);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

		OkGo.<String>post(Constant.GET_NEW_MESSAGE_LIST).tag(this).upRequestBody(body).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				String string = response.body();
				LogUtils.i("response: " + string);

				JSONObject jsonObject = JSONObject.parseObject(string);
				// Stops when the body is not JSON or its "code" string differs from "200".
				if (jsonObject == null || !"200".equals(jsonObject.getString("code")))
					return;

				String data = jsonObject.getString("data");
				// The list sits under data.result and is parsed into NewNoticeInfo objects.
				JSONObject resultJsonObject = JSONObject.parseObject(data);
				String result = resultJsonObject.getString("result");
				List<NewNoticeInfo> newNoticeInfoList = JSONObject.parseArray(result, NewNoticeInfo.class);
				for (int i = 0; i < newNoticeInfoList.size(); i++) {
					NewNoticeInfo newNoticeInfo = newNoticeInfoList.get(i);
					newNoticeInfo.getIsRead();
				}
			}

			@Override
			public void onError(Response<String> response) {
				ToastUtils.showShort("获取新消息列表失败，请检查网络");
				LogUtils.e("获取新消息列表失败，请检查网络");
			}


		});


	}


	/**
	 * Fetches the profile and fills in the name, the masked phone number and the avatar. Missing or
	 * empty fields leave the default text and image in place.
	 */
	private void initUserInfo() {
		UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);

		JsonObject jsonObject = new JsonObject();
		// The request body carries the stored user id and a phoneSysType of 0.
		jsonObject.addProperty("userID", userAccountTable.getUserID());
		jsonObject.addProperty("phoneSysType", 0);
		RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());

		OkGo.<String>post(Constant.GET_USER_INFO_BY_USER_ID).tag(this).upRequestBody(body).execute(new StringCallback() {
			@Override
			public void onSuccess(Response<String> response) {
				// A reply after the fragment's views are gone has nothing left to fill in.
				if (getView() == null)
					return;
				String string = response.body();
				LogUtils.i("response: " + string);

				JSONObject jsonObject = JSONObject.parseObject(string);

				String code = jsonObject.getString("code");
				// Any code other than "200" returns and keeps the layout's default name, phone and
				// avatar.
				if (!code.equals("200"))
					return;

				String data = jsonObject.getString("data");
				if (data == null || data.equals("")) {
					Log.e(TAG, "onSuccess: 返回数据为空");
					return;
				}

				JSONObject resultJsonObject = JSONObject.parseObject(data);
				String bindPhoneNumber = resultJsonObject.getString("bindPhoneNumber");
				if (bindPhoneNumber != null && !bindPhoneNumber.equals("")) {
					// Keeps the first three and all characters from index 7 onward; for example
					// "13812345678" becomes "138****5678".
					String newPhoneNum = bindPhoneNumber.substring(0, 3) + "****" + bindPhoneNumber.substring(7);
					tvUserPhone.setText(newPhoneNum);
				}

				String idName = resultJsonObject.getString("idName");
				if (idName != null && !idName.equals(""))
					tvUserName.setText(idName);

				String userAuthAvatar = resultJsonObject.getString("userAuthAvatar");
				if (userAuthAvatar != null && !userAuthAvatar.equals("")) {
					// Glide is bound to this fragment, so the load follows its lifecycle, and the
					// default avatar shows while the image loads.
					Glide.with(MyFragment.this).load(userAuthAvatar).placeholder(R.drawable.wode_moren_touxiang).into(ivUserPortrait);
				}

			}

			@Override
			public void onError(Response<String> response) {
				ToastUtils.showShort("获取用户信息失败，请检查网络");
				LogUtils.e("获取用户信息失败，请检查网络");
			}


		});

	}

	@Override
	public void onClick(View v) {
		// Each row starts its own activity, except the invite row, which shows the dialog that
		// initDialog prepared.
		switch (v.getId()) {
			case R.id.ll_user_info_detail: // 用户信息
				startActivity(new Intent(getActivity(), MyInfoActivity.class));
				break;
			case R.id.iv_notice: // 消息
				startActivity(new Intent(getActivity(), NewNoticeListActivity.class));
				break;
			case R.id.ll_my_home: // 我的房屋
				startActivity(new Intent(getActivity(), MyHouseActivity.class));
				break;
			case R.id.ll_home_members: // 家庭成员
				startActivity(new Intent(getActivity(), NewHouseMemberActivity.class));
				break;
			case R.id.ll_face_service: // 人脸服务
				startActivity(new Intent(getActivity(), FaceServiceActivity.class));
				break;
			case R.id.ll_friend_request: // 邀请好友
				shareDialog.show();
				break;
			case R.id.ll_setting: //  设置
				startActivity(new Intent(getActivity(), SettingActivity.class));
				break;
			default:
				break;
		}
	}

	private void initDialog() {
		// requireNonNull throws if the fragment is not attached to an activity at this point.
		shareDialog = new BxDialog(Objects.requireNonNull(getActivity()), R.style.BxDialog);//默认样式
		shareDialog.loadLayout(R.layout.share_dialog);
		shareDialog.TCXY(0.6f, Gravity.BOTTOM, 0, 20);
		shareDialog.setGCCanceledOnTouchOutside(true);

		TextView tvCancle = shareDialog.findViewById(R.id.tv_choose_cancle);
		tvCancle.setOnClickListener(v -> shareDialog.dismiss());

		LinearLayout llFriend = shareDialog.findViewById(R.id.ll_weixin_haoyou);
		LinearLayout llMoments = shareDialog.findViewById(R.id.ll_weixin_pengyouquan);
		LinearLayout llqq = shareDialog.findViewById(R.id.ll_qq_haoyou);
		// Each share button fires its share and then dismisses the dialog; 0 and 1 select the
		// WeChat friend and moments scenes in shareUrlToWx.
		llFriend.setOnClickListener(v -> {
			shareToWX(0);
			shareDialog.dismiss();
		});
		llMoments.setOnClickListener(v -> {
			shareToWX(1);
			shareDialog.dismiss();
		});
		llqq.setOnClickListener(v -> {
			onClickAppShare();
			shareDialog.dismiss();
		});
	}

	private void shareToWX(int shareType) {
		// When WeChat is missing or its API level is too low, nothing is sent; the missing-app
		// case already shows a toast.
		if (isWXAppSupportAPI()) {
			shareUrlToWx("https://sj.qq.com/myapp/detail.htm?apkName=com.vs.happykey",
					"畅享5G智能社区生活，我用乐呼",
					"您的好友正在邀请您加入乐呼未来社区",
					shareType);
		}
	}

	/**
	 * 判断微信是否支持分享功能
	 */
	public boolean isWXAppSupportAPI() {
		if (isWeiXinAppInstall()) {
			// Returns true only if the installed WeChat reports a support API value of at least 4.
			int wxSdkVersion = wxapi.getWXAppSupportAPI();
			return wxSdkVersion >= 4;
		}
		return false;
	}

	/**
	 * 判断手机是否安装微信
	 */
	public boolean isWeiXinAppInstall() {
		if (wxapi == null) {
			// Creates the instance here when initWXApi has not run yet, so the installed check
			// never sees a null API object.
			wxapi = WXAPIFactory.createWXAPI(Objects.requireNonNull(getActivity()), "YOUR_WX_APP_ID");
		}

		if (wxapi.isWXAppInstalled()) {
			return true;
		} else {
			ToastUtils.showShort("未安装微信");
			return false;
		}
	}

	/**
	 * 微信分享网页
	 *
	 * @param url         分享的网址
	 * @param title       标题
	 * @param description 描述
	 * @param type        分享类型 0为分享给好友，1为分享到朋友圈，2为分享给微信收藏
	 */
	public void shareUrlToWx(String url, String title, String description, int type) {
		//初始化一个WXWebpageObject，填写url
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = url;

		//用WXWebpageObject对象初始化一个WXMediaMessage对象
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = title;
		msg.description = description;
		// The thumbnail is the launcher icon, encoded as a PNG at quality 100 and attached as
		// bytes.
		Bitmap bmp = BitmapFactory.decodeResource(Objects.requireNonNull(getActivity()).getResources(), R.mipmap.launcher);
		byte[] thumbData = ImageUtils.bitmap2Bytes(bmp, Bitmap.CompressFormat.PNG, 100);

		msg.thumbData = thumbData;

		//构造一个req
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// Tags the request with the current time in milliseconds.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;

		if (type == 0) {
			//分享给微信好友
			req.scene = SendMessageToWX.Req.WXSceneSession;
		} else if (type == 1) {
			//分享到微信朋友圈
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else if (type == 2) {
			//分享给微信收藏列表
			req.scene = SendMessageToWX.Req.WXSceneFavorite;
		} else {
			// Any type other than 0, 1 or 2 shows a toast and returns without calling sendReq.
			ToastUtils.showShort("请填写正确的分享类型");
			return;
		}

		wxapi.sendReq(req);
	}


	/*
	* 以下是分享到qq
	* */

	private IUiListener iUiListener = new IUiListener() {
		@Override
		public void onComplete(Object o) {
			// Receives the QQ SDK's completion, error and cancel callbacks for shareToQQ;
			// completion is only logged, while errors and cancels show a toast.
			Log.i(TAG, "onComplete: " + o.toString());
		}

		@Override
		public void onError(UiError uiError) {
			ToastUtils.showShort("onError:" + uiError.errorMessage);
		}

		@Override
		public void onCancel() {
			ToastUtils.showShort("onCancel:");
		}
	};

	private void onClickAppShare() {
		String targetUrl = "https://sj.qq.com/myapp/detail.htm?apkName=com.vs.happykey";
		String summary = "您的好友正在邀请您加入乐呼未来社区";
		String title = "畅享5G智能社区生活，我用乐呼";
		// The share image is a file named share.png at the external storage root.
		String imageUrl = Environment.getExternalStorageDirectory().getAbsolutePath().concat("/share.png");
		String appName = "乐呼";

		File file = new File(imageUrl);
		// Writes the launcher icon there only when the file is absent, so later shares reuse the
		// existing file.
		if (!file.exists()) {
			Bitmap bmp = BitmapFactory.decodeResource(this.getResources(), R.mipmap.launcher);
			ImageUtils.save(bmp, imageUrl, Bitmap.CompressFormat.PNG);
		}

		final Bundle params = new Bundle();
		// The bundle keys name the share fields for the QQ SDK, with req_type set to 1.
		params.putInt("req_type", 1);
		params.putString("title", title);
		params.putString("summary", summary);
		params.putString("targetUrl", targetUrl);
		params.putString("imageUrl", imageUrl);
		params.putString("appName", appName);

		mTencent.shareToQQ(mMainActivity, params, iUiListener);
	}

}

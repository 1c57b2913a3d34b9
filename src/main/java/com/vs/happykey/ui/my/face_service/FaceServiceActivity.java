/*
 * Sends the bound room's community ID, room ID and user ID as a JSON POST to the face-list
 * endpoint, then shows each returned entry as a row in the list. It shows the room's community
 * name plus room number as the address. The local account and room rows are read through LitePal;
 * if either is missing, a toast is shown and no request is sent. The response handler builds one
 * EntityInfo per array element, takes only "idName" from each, and fills every other field with
 * fixed values. ButterKnife binds rvList and ptPageTitle in onCreate, and initData needs both to
 * be bound.
 */
package com.vs.happykey.ui.my.face_service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.activity.FaceGetActivity;
import com.vs.happykey.adapter.MultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.EntityInfo;
import com.vs.happykey.bean.FaceServiceInfo;
import com.vs.happykey.bean.HousesEnum;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;
import org.litepal.LitePalApplication;

/**
 * Lists face-service entries for the bound room. Tapping any entry opens FaceGetActivity.
 */
public class FaceServiceActivity extends BaseActivity implements View.OnClickListener{

	private static final String TAG = "FaceServiceActivity";

	@BindView(R.id.rv_list)
	RecyclerView rvList;
	@BindView(R.id.pt_page_title)
	TitleView ptPageTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_template_rvlist);
		ButterKnife.bind(this);
		initEvent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void initView() {
		UiUtils.setStatusBarColor(this, R.color.colorMain);
	}

	@Override
	protected void initData() {
		ptPageTitle.setTitleName("人脸服务");

		TextView tv_address;
		// The address TextView sits inside the included layout with id include, so it is found
		// through that container rather than bound by ButterKnife.
		tv_address = findViewById(R.id.include).findViewById(R.id.textView7);
		// The account and bound room are the local rows with id 1. The address text and all three
		// request fields are read from them; without either there is nothing to ask for.
		UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
		BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1L);
		if (userAccountTable == null || boundRoomInfo == null) {
			ToastUtils.showShort("用户未绑定房间");
			return;
		}

		// The two values are joined with no separator, so community "A" and room "101" display as
		// "A101".
		tv_address.setText(boundRoomInfo.getCommunityName() + boundRoomInfo.getRoomNum());



		Log.d(TAG, "FaceServiceActivity initData: ");
		Log.d(TAG, boundRoomInfo.toString());
		Log.d(TAG, JSON.toJSONString(boundRoomInfo));



		// Gson's JsonObject builds the request, while fastjson parses the response further down.
		JsonObject json = new JsonObject();

		json.addProperty("communityID",boundRoomInfo.getCommunityID());	//社区id
		json.addProperty("roomID", boundRoomInfo.getRoomID());		//绑定房屋id
		json.addProperty("userID",userAccountTable.getUserID());

		MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
		// The server receives raw JSON rather than form fields, which is why an explicit
		// RequestBody with the UTF-8 JSON media type is built.
		RequestBody requestBody = RequestBody.create(mediaType,json.toString());
		// Tagging the request with this activity lets OkGo match it by that tag, for example to
		// cancel it.
		PostRequest<String> stringPostRequest = OkGo.<String>post(Constant.FACE_LIST)
			.tag(this).upRequestBody(requestBody);
		stringPostRequest.execute(new StringCallback() {

			@Override
			public void onSuccess(Response<String> response) {
				String body = response.body();
				LogUtils.i("test: " + body);
				LogUtils.i("response: " + body);
				JSONObject object = JSONObject.parseObject(body);
				// Any code other than "200" ends handling without a message, and the list keeps no
				// adapter.
				if (!object.getString("code").equals("200")) {
					return;
				}
				String data_temp = object.getString("data");
				// A missing or empty "data" field falls to the else branch, which only logs.
				if (data_temp != null && !data_temp.equals("")) {
					JSONArray objects = JSONObject.parseArray(data_temp);
					//获取到成员数据
					Log.e(TAG, data_temp);

					ArrayList<EntityInfo> items = new ArrayList<>();

					for (int i = 0; i < objects.size(); i++) {
						EntityInfo entityInfo = new EntityInfo();
						FaceServiceInfo faceServiceInfo = new FaceServiceInfo();
						// Both ids come from the position, so the third element gets id 2 and
						// serviceId "2".
						faceServiceInfo.setId(i);
						faceServiceInfo.setServiceId(String.valueOf(i));
						Log.d(TAG, "objects.get(i)");
						Log.d(TAG, objects.get(i).toString());
						// Each element is serialized and parsed again to obtain a JSONObject for
						// field access.
						JSONObject jsonObject = JSON.parseObject(objects.get(i).toString());
						faceServiceInfo.setName(jsonObject.getString("idName"));
						// The upload time is the moment of parsing, not a value from the response.
						faceServiceInfo.setUpTime(new Date());

						faceServiceInfo.setShow(true);
						faceServiceInfo.setEnable(true);
						//房主
						faceServiceInfo.setMemberType(HousesEnum.HOMEOWNER.getCode());

						entityInfo.setFaceServiceInfo(faceServiceInfo);
						// Type 1 is the item type that the multi-type adapter receives for these
						// rows.
						entityInfo.setType(1);

						items.add(entityInfo);

					}

					// The layout manager and adapter are attached only after a successful,
					// non-empty response.
					rvList.setLayoutManager(new LinearLayoutManager(LitePalApplication.getContext()));
					MultiDelegateAdapter multiDelegateAdapter = new MultiDelegateAdapter(items);
					rvList.setAdapter(multiDelegateAdapter);

					multiDelegateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
						@Override
						public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
							Intent intent = new Intent(FaceServiceActivity.this, FaceGetActivity.class);
							startActivity(intent);
						}
					});

				} else {
					Log.e(TAG, "onSuccess: 返回数据为空");
				}
			}

			@Override
			public void onError(Response<String> response) {
				// Any request failure reaches this handler and shows the network-check toast.
				ToastUtils.showShort("获取用户信息失败，请检查网络");
				LogUtils.e("获取用户信息失败，请检查网络");
			}
		});
	}

	private void initEvent() {

	}

}

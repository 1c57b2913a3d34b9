/*
 * Shows the rooms bound to the logged-in account and lets the user open one or mark one as
 * current. The stored account row supplies the userID that is posted to the room-list endpoint.
 * The reply's data array becomes boundRoomList, which is matched against the locally stored room
 * and then handed to HomeListAdapter. The adapter and its child-click listener are created only
 * inside the success callback, so the list shows nothing until a good reply arrives. Both view
 * fields are filled by ButterKnife through MyHouseActivity_ViewBinding.
 */
package com.vs.happykey.ui.my.my_house;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.activity.EditMyHouseActivity;
import com.vs.happykey.adapter.HomeListAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class MyHouseActivity extends BaseActivity {

    /**
     * Package-private rather than private because MyHouseActivity_ViewBinding assigns these two
     * fields directly. They are null until ButterKnife.bind runs and null again after unbind.
     */
    TitleView ptMyHome;
    RecyclerView rvMyHomeList;

    /**
     * Filled from the server reply in initData. The click handler indexes it by adapter position,
     * so it must stay the same list instance the adapter was built on.
     */
    private List<BoundRoomInfo> boundRoomList;
    private HomeListAdapter homeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house);

        // Must follow setContentView, because the binding looks up pt_my_home and rv_my_home_list
        // in the inflated layout and throws if either is absent.
        ButterKnife.bind(this);

        initListener();
    }

    @Override
    protected void initView() {
        //修改普通状态栏颜色
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {

        ptMyHome.setTitleName("我的房屋");
        JsonObject jsonObject = new JsonObject();
        // Reads the single local account row by its fixed id. Its userID is the only key in the
        // request body.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);

        jsonObject.addProperty("userID", userAccountTable.getUserID());
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        final String RequestUrl = Constant.GET_ROOM_INFO_LIST;
        //开始请求
        OkGo.<String>post(RequestUrl).tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or null body is logged and dropped, so no adapter is created
                        // and the list stays blank.
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(body);
                        Integer code = jsonObject.getInteger("code");
                        // Only code 200 goes on; any other code returns without touching the view.
                        if (code != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // A literal "{}" is taken to mean no rooms; any other data string is
                        // parsed as a JSON array of BoundRoomInfo.
                        if (data != null && !data.equals("{}")) {
                            boundRoomList = JSONObject.parseArray(data, BoundRoomInfo.class);
                            if (boundRoomList != null && boundRoomList.size() > 0) {
                                // Row id 1 of the local BoundRoomInfo table holds the room saved
                                // as current on this device.
                                BoundRoomInfo currentRoomInfo = LitePal.find(BoundRoomInfo.class, 1L);

                                // With no stored room the rooms are still listed, none of them
                                // marked current.
                                if (currentRoomInfo == null) {
                                    ToastUtils.showShort("无房间信息");
                                } else if (currentRoomInfo.isCurrentRoom()) {
                                    // Marks the first list entry whose roomID equals the stored
                                    // room's. The break keeps at most one entry marked, even if
                                    // IDs repeat.
                                    for (int m = 0; m < boundRoomList.size(); m++) {
                                        if (currentRoomInfo.getRoomID().equals(boundRoomList.get(m).getRoomID())) {
                                            boundRoomList.get(m).setCurrentRoom(true);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Reached for any non-"{}" data, including an empty parsed array, in
                            // which case the RecyclerView gets an adapter with no rows.
                            rvMyHomeList.setLayoutManager(new LinearLayoutManager(MyHouseActivity.this));
                            homeListAdapter = new HomeListAdapter(R.layout.view_home_list_item, boundRoomList);
                            rvMyHomeList.setAdapter(homeListAdapter);

                            homeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                @Override
                                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                    switch (view.getId()) {
                                        case R.id.rl_my_home_list_room_detail:
                                            // The position indexes boundRoomList directly, which
                                            // holds because the adapter was built on this same
                                            // list.
                                            BoundRoomInfo boundRoomInfo = boundRoomList.get(position);
                                            Intent intent = new Intent(MyHouseActivity.this, EditMyHouseActivity.class);
                                            // Passes the room's region, address, ID, room address
                                            // and number as separate extras. The screen is started
                                            // with startActivity, so nothing comes back here.
                                            intent.putExtra("regionDesc", boundRoomInfo.getRegionDesc());
                                            intent.putExtra("addressDesc", boundRoomInfo.getAddressDesc());
                                            intent.putExtra("roomID", boundRoomInfo.getRoomID());
                                            intent.putExtra("roomAddress", boundRoomInfo.getRoomAddress());
                                            intent.putExtra("roomNum", boundRoomInfo.getRoomNum());
                                            startActivity(intent);
                                            break;
                                        case R.id.iv_my_home_list_check:
                                            // Tapping the room that is already current does
                                            // nothing. Otherwise every entry is cleared first and
                                            // then the tapped one is set, leaving exactly one
                                            // current; for example, tapping position 2 while 0 was
                                            // current leaves only 2 marked. The change is made
                                            // only in boundRoomList and redrawn with
                                            // notifyDataSetChanged.
                                            if (!boundRoomList.get(position).isCurrentRoom()) {
                                                for (int n = 0; n < boundRoomList.size(); n++) {
                                                    boundRoomList.get(n).setCurrentRoom(false);
                                                }
                                                boundRoomList.get(position).setCurrentRoom(true);
                                                homeListAdapter.notifyDataSetChanged();
                                            }
                                            break;
                                    }
                                }
                            });

                        } else {
                            LogUtils.e("请求房间列表数据失败3");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure only shows a toast; no adapter is set from this reply.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }

    private void initListener() {
    }

}

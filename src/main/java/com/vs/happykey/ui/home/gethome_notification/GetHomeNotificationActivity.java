/*
 * Shows notifications for the bound room as a pull-to-refresh list of NewEntityInfo rows wrapping
 * GetHomeNotificationInfo items. The room (LitePal row 1) and the user account row supply
 * careForUser, communityID and roomID for a JSON POST to GET_HOME_REMIND_LIST, sent in pages of
 * 20. initData fetches page 1 and builds the adapter; refreshData clears the shared newEntityList
 * and reloads page 1, while loadMoreData appends the next page tracked by pageCount. Until an
 * adapter exists, both gestures fall back to initData. Tapping a row opens
 * OpenDoorRecordDetailsActivity with that entry's door-open details.
 */
package com.vs.happykey.ui.home.gethome_notification;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.GetHomeNotificationInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.home.unlock_record.OpenDoorRecordDetailsActivity;
import com.vs.happykey.ui.my.home_member.NewHouseMemberActivity;
import com.vs.happykey.utils.UiUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class GetHomeNotificationActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    TextView tvCurrentRoomAddress;
    RecyclerView rvFollowedMembers;
    TextView tvAddMember;
    SmartRefreshLayout srlRefresh;
    /**
     * Backing list shared by the adapter and all three loaders; refresh clears it in place, so the
     * adapter keeps working on the same list instance.
     */
    ArrayList<NewEntityInfo> newEntityList = new ArrayList<>();
    /**
     * Stays null until a response with code 200 has been displayed by displayHouseMemberList;
     * refreshData and loadMoreData test it to decide whether to fall back to initData.
     */
    private NewMultiDelegateAdapter newMultiDelegateAdapter;
    /**
     * Number of the last page requested; starts at 1 and is reset to 1 on refresh.
     */
    private int pageCount = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_home_notification);
        // Fills the view fields through GetHomeNotificationActivity_ViewBinding, so it must run
        // after setContentView and before the listener setup below touches those fields.
        ButterKnife.bind(this);
        UiUtils.setStatusBarColor(this, R.color.colorMain);
        initEvent();
        initListener();
    }

    /**
     * 设置点击事件
     */
    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvAddMember.setOnClickListener(this);
    }

    private void initListener() {
        // Both gestures leave the loading indicator running until the matching finishRefresh or
        // finishLoadMore call in the loader.
        srlRefresh.setOnRefreshListener(refreshLayout -> refreshData());
        srlRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreData());
    }

    /**
     * Also invoked by refreshData and loadMoreData when no adapter exists yet; a successful
     * response appends page 1 to newEntityList and replaces the adapter.
     */
    @Override
    protected void initData() {
        super.initData();

        //获取当前绑定的房屋的地址信息以及关心房屋的成员信息,并显示对应的数据
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        // Without a bound room there is nothing to query, so no request is sent and the address
        // text stays unset.
        if (boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        if (userAccountTable == null) {
            return;
        }
        // The stored account's user ID is sent as careForUser.
        String careForUser = userAccountTable.getUserID();
        String roomAddress = boundRoomInfo.getRoomAddress();
        tvCurrentRoomAddress.setText(roomAddress);

        String communityID = boundRoomInfo.getCommunityID();
        String roomID = boundRoomInfo.getRoomID();
        JsonObject jsonObjectBody = new JsonObject();
        jsonObjectBody.addProperty("careForUser", careForUser);
        jsonObjectBody.addProperty("communityID", communityID);
        jsonObjectBody.addProperty("roomID", roomID);
        // Always page 1 here; for example current 1 with pageSize 20 asks for the first 20
        // entries.
        jsonObjectBody.addProperty("current", 1);
        jsonObjectBody.addProperty("pageSize", 20);
        //发送OkGo的POST请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectBody.toString());
        // Tagging with the activity lets OkGo cancel this request by that tag.
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_HOME_REMIND_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String notificationString = response.body();
                // Expected body: a JSON object whose code is 200 and whose data.result is an array
                // of notification entries; any other code leaves the list and adapter untouched.
                if (notificationString != null && !notificationString.equals("")) {
                    JSONObject dataJson = JSONObject.parseObject(notificationString);
                    Integer code = dataJson.getInteger("code");
                    if (code == 200) {
                        JSONObject dataObject = JSONObject.parseObject(dataJson.getString("data"));
                        String infoArray = dataObject.getString("result");
                        List<GetHomeNotificationInfo> infoList = JSONObject.parseArray(infoArray, GetHomeNotificationInfo.class);
                        displayHouseMemberList(infoList);
                    }
                } else {
                    LogUtils.e("获取关心成员列表失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // Network failures only show a toast; the adapter stays null, so a later pull
                // retries through initData.
                ToastUtils.showShort("获取关心成员列表失败，请检查网络");
            }
        });
    }

    /**
     * Wraps each entry as a NewEntityInfo of type GET_HOME_NOTIFICATION_INFO so the multi-type
     * adapter can tell which kind of row it holds, then installs a new layout manager and adapter
     * on the list.
     */
    private void displayHouseMemberList(List<GetHomeNotificationInfo> getHomeNotificationInfoList) {
        for (int i = 0; i < getHomeNotificationInfoList.size(); i++) {
            NewEntityInfo newEntityInfo = new NewEntityInfo();
            newEntityInfo.setType(NewEntityInfo.GET_HOME_NOTIFICATION_INFO);
            newEntityInfo.setGetHomeNotificationInfo(getHomeNotificationInfoList.get(i));
            newEntityList.add(newEntityInfo);
        }
        rvFollowedMembers.setLayoutManager(new LinearLayoutManager(this));
        newMultiDelegateAdapter = new NewMultiDelegateAdapter(newEntityList);
        rvFollowedMembers.setAdapter(newMultiDelegateAdapter);
        // The position indexes newEntityList directly, so it is valid only while that list and the
        // adapter contents match.
        newMultiDelegateAdapter.setOnItemClickListener((adapter, view, position) -> {
            Intent intent = new Intent(GetHomeNotificationActivity.this, OpenDoorRecordDetailsActivity.class);
            intent.putExtra("OpenDoorTime", newEntityList.get(position).getGetHomeNotificationInfo().getOpenDoorTime());
            // HouseGateName is sent empty and UserType as 0 for every entry; the other three
            // extras come from the tapped notification.
            intent.putExtra("HouseGateName","");
            intent.putExtra("UserType",0);
            intent.putExtra("OpenDoorType",newEntityList.get(position).getGetHomeNotificationInfo().getOpenDoorType());
            intent.putExtra("CaptureImage",newEntityList.get(position).getGetHomeNotificationInfo().getCaptureImage());
            startActivity(intent);
        });
    }

    /**
     * Clears the list first so stale entries disappear at once, then refetches page 1 and refills
     * the same list through the existing adapter.
     */
    private void refreshData() {
        newEntityList.clear();
        pageCount = 1;
        if (newMultiDelegateAdapter == null) {
            // The first load failed, so there is no adapter yet: page 1 is loaded as on opening.
            srlRefresh.finishRefresh();
            initData();
            return;
        }
        // Notifying right after clear keeps the adapter in step with the now-empty list while the
        // request runs.
        newMultiDelegateAdapter.notifyDataSetChanged();
        //初始化数据
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            // The argument delays closing the refresh header by 200 ms, since no request will
            // finish it.
            srlRefresh.finishRefresh(200);
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        if (userAccountTable == null) {
            srlRefresh.finishRefresh(200);
            return;
        }
        String careForUser = userAccountTable.getUserID();
        String communityID = boundRoomInfo.getCommunityID();
        String roomID = boundRoomInfo.getRoomID();
        JsonObject jsonObjectBody = new JsonObject();
        jsonObjectBody.addProperty("careForUser", careForUser);
        jsonObjectBody.addProperty("communityID", communityID);
        jsonObjectBody.addProperty("roomID", roomID);
        jsonObjectBody.addProperty("current", 1);
        jsonObjectBody.addProperty("pageSize", 20);
        //发送OkGo的POST请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectBody.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_HOME_REMIND_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String notificationString = response.body();
                if (notificationString != null && !notificationString.equals("")) {
                    JSONObject dataJson = JSONObject.parseObject(notificationString);
                    Integer code = dataJson.getInteger("code");
                    if (code == 200) {
                        JSONObject dataObject = JSONObject.parseObject(dataJson.getString("data"));
                        String infoArray = dataObject.getString("result");
                        List<GetHomeNotificationInfo> infoList = JSONObject.parseArray(infoArray, GetHomeNotificationInfo.class);
                        for (int i = 0; i < infoList.size(); i++) {
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.GET_HOME_NOTIFICATION_INFO);
                            newEntityInfo.setGetHomeNotificationInfo(infoList.get(i));
                            newEntityList.add(newEntityInfo);
                        }
                        // The existing adapter is reused; notifyDataSetChanged redraws all rows
                        // from the refilled list.
                        newMultiDelegateAdapter.notifyDataSetChanged();
                    }
                    // The header is closed on every outcome, including a non-200 code, so the
                    // gesture does not stay stuck.
                    srlRefresh.finishRefresh();
                } else {
                    srlRefresh.finishRefresh();
                    LogUtils.e("获取关心成员列表失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                srlRefresh.finishRefresh();
                ToastUtils.showShort("获取关心成员列表失败，请检查网络");
            }
        });
    }

    /**
     * Advances pageCount before building the request so the body asks for the next page; for
     * example after the first page (pageCount 1) it requests current 2, which with pageSize 20
     * covers entries 21 to 40.
     */
    private void loadMoreData() {
        if (newMultiDelegateAdapter == null) {
            // The first load failed, so there is no adapter yet: page 1 is loaded as on opening.
            srlRefresh.finishLoadMore();
            initData();
            return;
        }
        pageCount++;
        //初始化数据
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            // Closes the footer after 200 ms, since no request will finish it.
            srlRefresh.finishLoadMore(200);
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        if (userAccountTable == null) {
            srlRefresh.finishLoadMore(200);
            return;
        }
        String careForUser = userAccountTable.getUserID();
        String communityID = boundRoomInfo.getCommunityID();
        String roomID = boundRoomInfo.getRoomID();
        JsonObject jsonObjectBody = new JsonObject();
        jsonObjectBody.addProperty("careForUser", careForUser);
        jsonObjectBody.addProperty("communityID", communityID);
        jsonObjectBody.addProperty("roomID", roomID);
        jsonObjectBody.addProperty("current", pageCount);
        jsonObjectBody.addProperty("pageSize", 20);
        //发送OkGo的POST请求
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObjectBody.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_HOME_REMIND_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String notificationString = response.body();
                if (notificationString != null && !notificationString.equals("")) {
                    JSONObject dataJson = JSONObject.parseObject(notificationString);
                    Integer code = dataJson.getInteger("code");
                    if (code == 200) {
                        JSONObject dataObject = JSONObject.parseObject(dataJson.getString("data"));
                        String infoArray = dataObject.getString("result");
                        List<GetHomeNotificationInfo> infoList = JSONObject.parseArray(infoArray, GetHomeNotificationInfo.class);
                        for (int i = 0; i < infoList.size(); i++) {
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.GET_HOME_NOTIFICATION_INFO);
                            newEntityInfo.setGetHomeNotificationInfo(infoList.get(i));
                            newEntityList.add(newEntityInfo);
                        }
                        // New rows are appended after the ones already shown; an empty result adds
                        // no rows.
                        newMultiDelegateAdapter.notifyDataSetChanged();
                    }
                    // The footer is closed on each success outcome as well as in onError below.
                    srlRefresh.finishLoadMore();
                } else {
                    srlRefresh.finishLoadMore();
                    LogUtils.e("获取关心成员列表失败");
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The page was not received, so the next load-more asks for it again.
                pageCount--;
                srlRefresh.finishLoadMore();
                ToastUtils.showShort("获取关心成员列表失败，请检查网络");
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the back icon and the add-member text are registered in initEvent, so these are the
        // only ids handled; any other id falls through doing nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_member:
                Intent intent = new Intent(this, NewHouseMemberActivity.class);
                startActivity(intent);
                break;
        }
    }
}

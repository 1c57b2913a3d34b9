/*
 * Main screen that hosts two fragments in a swipeable pager tied to a tab bar. On creation it
 * shows a loading dialog, then fires several asynchronous requests: a version check that may start
 * an APK download, a room-list fetch and a community-list fetch that bind push tags and a user
 * alias, and an unread-notice count for the tab badge. It starts any background services that are
 * not already running and remembers the intents of those it started, so a logout event stops only
 * those. The static waitingDialog is shared by onCreate, a delayed runnable and the dismiss event
 * handler, and fragmentList is read by the inner pager adapter.
 */
package com.vs.happykey.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;
import com.azhon.appupdate.manager.DownloadManager;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.mylhyl.circledialog.BaseCircleDialog;
import com.mylhyl.circledialog.CircleDialog;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.activity.PlayActivity;
import com.vs.happykey.bean.ApkVersionInfo;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewNoticeInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.RoomInfoTable;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.event.DevicePushEvent;
import com.vs.happykey.event.LoadDialogDismissEvent;
import com.vs.happykey.event.LogoutEvent;
import com.vs.happykey.service.ApprovalResultLooperService;
import com.vs.happykey.service.AudioVideoListenService;
import com.vs.happykey.service.ConnectionSessionManagementService;
import com.vs.happykey.service.DeviceStatusManagementService;
import com.vs.happykey.service.UserStateService;
import com.vs.happykey.ui.home.HomeFragment;
import com.vs.happykey.ui.my.MyFragment;
import com.vs.happykey.ui.my.notice_list.NewNoticeListActivity;
import com.vs.happykey.utils.Util;
import com.vs.happykey.view.CustomViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

public class NewMainActivity extends BaseActivity {

    /**
     * Log tag used with android.util.Log in checkVersion and setJPushTags; other logging goes
     * through LogUtils.
     */
    private static final String TAG = "NewMainActivity";

    /**
     * Bound by ButterKnife.bind in onCreate, so these views are null until that call, and
     * mInitView must run after it.
     */
    @BindView(R.id.cvp_view_pager)
    CustomViewPager cvpViewPager;
    @BindView(R.id.tb_tab_layout)
    TabLayout tbTabLayout;
    @BindView(R.id.iv_unlock)
    ImageView ivUnlock;
    /**
     * Badge holding the unread count set by initNoticeIcon; selecting tab position 1 hides it
     * again.
     */
    @BindView(R.id.tv_unread_notice)
    TextView tvUnreadNotice;

    /**
     * Filled in mInitView before the adapter is attached; the adapter's getItem and getCount read
     * this list directly, so it must be non-null by the time setAdapter runs.
     */
    private ArrayList<Fragment> fragmentList;
    /**
     * Indexed by tab position in getTabLayoutItemView, so the order here (home first, then my)
     * must match the order fragments are added to fragmentList, and the array must be at least as
     * long as that list.
     */
    private String[] titles = {"首页", "我的"};

    private int[] images = {R.drawable.selector_main_tabs_home_icon, R.drawable.selector_main_tabs_my_icon};

    /**
     * Each intent stays null unless initService started that service from this instance; the
     * logout handler uses null to skip services it did not start.
     */
    private Intent deviceStatusServiceIntent;
    private Intent audioVideoListenServiceIntent;
    private Intent approvalResultLooperServiceIntent;
    private Intent connectionSessionServiceIntent;
    private Intent userStateServiceIntent;

    /**
     * Field initializers run when the activity object is constructed, before onCreate, so this
     * record is read from the database at that point and reused later for the push alias and the
     * community request.
     */
    private UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
    private RoomInfoTable roomInfoTable = LitePal.find(RoomInfoTable.class, 1);

    /**
     * Assigned in onCreate before mInitData, because the request callbacks in setPush and
     * setJPushTags call bindTag and addAlias on it.
     */
    private CloudPushService mPushService;
    /**
     * Static so the delayed runnable and the event handler share one dialog reference; the event
     * handler sets it to null after dismissing, which makes the delayed runnable skip it.
     */
    public static BaseCircleDialog waitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_main);
        // Fetched before any request is fired, since every success callback that binds tags or
        // aliases dereferences this field.
        mPushService = PushServiceFactory.getCloudPushService();

        // Registered before the requests start so a LoadDialogDismissEvent or DevicePushEvent
        // posted early still reaches the handlers below; it is unregistered in onDestroy.
        EventBus.getDefault().register(this);

        //显示加载对话框
        waitingDialog = new CircleDialog.Builder()
                .setCanceledOnTouchOutside(false)
                .setCancelable(true)
                .setWidth(0.5f)
                .setProgressText("加载中...")
                .setProgressStyle(1)
                //关闭按钮位置
                .setCloseGravity(353)
                .setClosePadding(new int[]{0, 0, 3, 3})
                .show(getSupportFragmentManager());

        //延时15秒处理
        new Handler().postDelayed(() -> {
            // Fallback: 15000 ms after creation the dialog is dismissed if no
            // LoadDialogDismissEvent has already cleared the reference.
            if(waitingDialog != null) {
                waitingDialog.dismiss();
            }
        }, 15000);

        // Binding must come before mInitView and mInitData, which touch the tab layout, the pager
        // and the badge view.
        ButterKnife.bind(this);
        // Views are set up before data loading because initListener attaches to the tab layout and
        // initNoticeIcon writes into the badge.
        mInitView();
        mInitData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the bus stops delivering events to a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread because it touches the dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LoadDialogDismissEvent event) {
        //关闭加载对话框
        if(waitingDialog != null) {
            // Clearing the reference marks the dialog as handled, so the 15-second runnable does
            // nothing when it fires.
            waitingDialog.dismiss();
            waitingDialog = null;
        }

    }

    /**
     * Opens the play screen for the connection id carried by the event; the isFromPush extra tells
     * PlayActivity the call came from a push, and FLAG_ACTIVITY_NEW_TASK is added to the launch
     * intent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(DevicePushEvent event) {
        Intent playIntent = new Intent(this, PlayActivity.class);
        playIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        playIntent.putExtra("connectedId", event.getConnectId());
        playIntent.putExtra("isFromPush", true);
        startActivity(playIntent);
    }

    /**
     * Stops only the services this instance started in initService; a service that was already
     * running then kept a null intent here and is not stopped.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getEvent(LogoutEvent event) {
        if (deviceStatusServiceIntent != null) {
            stopService(deviceStatusServiceIntent);
        }
        if (audioVideoListenServiceIntent != null) {
            stopService(audioVideoListenServiceIntent);
        }
        if (approvalResultLooperServiceIntent != null) {
            stopService(approvalResultLooperServiceIntent);
        }
        if (connectionSessionServiceIntent != null) {
            stopService(connectionSessionServiceIntent);
        }
        if (userStateServiceIntent != null) {
            stopService(userStateServiceIntent);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, not only the first; receiveJPushMsg removes the extra it reads,
        // so returning to the screen does not reopen the notice list.
        receiveJPushMsg();
    }

    private void mInitView() {

        //初始化fragment数据
        fragmentList = new ArrayList<>();
        // Insertion order fixes the tab positions: index 0 is the home page and index 1 the my
        // page, which the position-1 check in initListener relies on.
        fragmentList.add(new HomeFragment());
        fragmentList.add(new MyFragment());

        // Offscreen limit 2 with two pages keeps both fragments alive while swiping;
        // setupWithViewPager creates one tab per adapter page, and setTabLayoutItemView then
        // replaces each tab's view.
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        //关联adapter
        cvpViewPager.setAdapter(viewPagerAdapter);
        //预加载
        cvpViewPager.setOffscreenPageLimit(2);

        //ViewPager和tabLayout联动
        tbTabLayout.setupWithViewPager(cvpViewPager);

        //设置图文
        setTabLayoutItemView(viewPagerAdapter);
    }

    /**
     * The calls run in order, but every network call is asynchronous, so their callbacks may
     * arrive in any order.
     */
    private void mInitData() {

        checkVersion();
        initListener();
        initService();
        setPush();
        //给JPush设置tags
        setJPushTags();
        // Runs in the same pass as setPush, whose callback saves room record 1 only later; a
        // record saved by that callback is not visible to this call.
        initNoticeIcon();
    }

    /**
     * Posts the user id to the room-list endpoint and, on success, parses the rooms, stores the
     * room as record id 1 when exactly one is returned, builds one tag per room in the form
     * room_<communityID>_<roomID> (community 12, room 305 gives room_12_305), binds the tags to
     * this device and adds the user alias.
     */
    private void setPush() {
        JsonObject jsonObject = new JsonObject();
        // Reads the account record fresh from the database instead of using the userAccountTable
        // field.
        jsonObject.addProperty("userID", LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID).getUserID());

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        OkGo.<String>post(Constant.GET_ROOM_INFO_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or missing body ends the callback with only a log entry, so no
                        // tags or alias are bound.
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        int errorCode = jsonObject.getInteger("code");
                        // Only code 200 counts as success; any other code logs and returns.
                        if (errorCode != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // A null data field or the literal {} is treated as no room list.
                        if (data == null || data.equals("{}")) {
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }
                        List<BoundRoomInfo> boundRoomInfoList = JSONObject.parseArray(data, BoundRoomInfo.class);
                        // Database record id 1 holds the stored current room; this is null when no
                        // room has been saved yet.
                        BoundRoomInfo currentRoomInfo = LitePal.find(BoundRoomInfo.class, 1);

                        // With exactly one bound room, that room replaces record 1: save inserts
                        // it when no record exists yet, otherwise update(1L) overwrites record 1.
                        if (boundRoomInfoList.size() == 1) {
                            currentRoomInfo = boundRoomInfoList.get(0);
                            if (LitePal.find(BoundRoomInfo.class, 1) == null) {
                                currentRoomInfo.save();
                            } else {
                                currentRoomInfo.update(1L);
                            }
                        }

                        if (boundRoomInfoList != null && boundRoomInfoList.size() > 0) {
                            // With rooms returned but no stored current room, the callback toasts
                            // and returns before binding tags or the alias.
                            if(currentRoomInfo == null) {
                                ToastUtils.showShort("无房间信息");
                                return;
                            }
                            // Copies the current-room flag onto the entry whose roomID matches the
                            // stored room; the loop stops at the first match.
                            if(currentRoomInfo.isCurrentRoom()) {
                                for (int index = 0; index < boundRoomInfoList.size(); index++) {
                                    if(currentRoomInfo.getRoomID().equals(boundRoomInfoList.get(index).getRoomID())) {
                                        boundRoomInfoList.get(index).setCurrentRoom(true);
                                        break;
                                    }
                                }
                            }
                        }

                        String tag = null;
                        List<String> tags = new ArrayList<>();
                        // One tag per room; with several rooms in the same community each still
                        // gets its own tag because roomID is part of it.
                        for (int index = 0; index < boundRoomInfoList.size(); index++) {
                            BoundRoomInfo boundRoomInfo = boundRoomInfoList.get(index);
                            tag = "room_" + boundRoomInfo.getCommunityID() + "_" + boundRoomInfo.getRoomID();
                            LogUtils.e(tag);
                            if (tag != null) {
                                tags.add(tag);
                            }
                        }

                        if (!tags.isEmpty()) {
                            String[] finalTags = tags.toArray(new String[tags.size()]);
                            LogUtils.e(JSON.toJSONString(finalTags));
                            // DEVICE_TARGET binds the tags to this device; the null argument is
                            // the alias parameter of bindTag.
                            mPushService.bindTag(CloudPushService.DEVICE_TARGET, finalTags, null, new CommonCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    LogUtils.e("bind tag " + finalTags.toString() + " success");
                                }

                                @Override
                                public void onFailed(String errCode, String errMsg) {
                                }
                            });
                        }

                        //添加用户别名
                        String userAlias = "user_" + userAccountTable.getUserID();
                        // Alias is user_ plus the account's user id, e.g. user id 42 gives
                        // user_42; setJPushTags adds the same alias again after its own request.
                        mPushService.addAlias(userAlias, new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.e("add alias " + userAlias + " success\n");
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                                LogUtils.e("add alias " + userAlias + " failed.errorCode: " + errCode + ", errorMsg:" + errMsg + "\n");
                            }
                        });
                    }
                    @Override
                    public void onError(Response<String> response) {
                        // Network failure only shows a toast; no tags or alias are bound in that
                        // case.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }

    /**
     * 检查版本信息
     */
    private void checkVersion() {

        // Request body names the product and platform "0"; the server answers with the latest
        // version record.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("product", "乐呼");
        jsonObject.addProperty("platform", "0");

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        OkGo.<String>post(Constant.GET_NEW_VERSION)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        int errorCode = jsonObject.getInteger("code");
                        if (errorCode != 200) {
                            Log.e(TAG, "获取用户绑定小区列表失败: " + jsonObject.getString("msg"));
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // The literal {} means no version data; the method returns without
                        // offering an update.
                        if (data.equals("{}")) {
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }
                        ApkVersionInfo apkVersionInfo = JSONObject.parseObject(data, ApkVersionInfo.class);
                        // The version string is parsed as an integer and compared with the
                        // installed version code; e.g. server version 15 against installed 14
                        // starts the update, while 14 or lower does nothing.
                        int latestVersion = Integer.valueOf(apkVersionInfo.getVersion());
                        if(latestVersion > AppUtils.getAppVersionCode()) {
                            String versionName = apkVersionInfo.getVersion();
                            // The download URL is FILE_BASE_URL with the server's relative
                            // downloadAddress appended, and the version name passed on is the same
                            // string as the version number.
                            startUpdate(Constant.FILE_BASE_URL + apkVersionInfo.getDownloadAddress(), latestVersion, versionName, String.valueOf(apkVersionInfo.getAppSize()), apkVersionInfo.getUpdateDesc());
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("获取用户绑定小区列表失败，请检查网络");
                        LogUtils.e("获取用户绑定小区列表失败，请检查网络");
                    }
                });
    }

    private void initListener() {
        // Only selection of position 1 matters: it hides the unread badge, which is shown again
        // only by initNoticeIcon, called once from mInitData.
        tbTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 1) {
                    tvUnreadNotice.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }


    /**
     * Reads an optional msg extra from the launching intent; it is a JSON string whose json field
     * is itself a JSON string, e.g. {"json":"{\"msgType\":\"x\"}"}, and a non-empty msgType opens
     * the notice list screen.
     */
    private void receiveJPushMsg() {

        String msg = getIntent().getStringExtra("msg");
        if(msg == null) {
            return;
        }
        //同一条推送只处理一次
        getIntent().removeExtra("msg");
        // Two parse steps are needed because the inner payload arrives as a string field inside
        // the outer object.
        JSONObject jpushObject = JSONObject.parseObject(msg);
        String jsonString = jpushObject.getString("json");
        JSONObject jsonObject = JSONObject.parseObject(jsonString);
        String msgType = jsonObject.getString("msgType");
        if(msgType == null || msgType.equals("")) {
            return;
        }
        startActivity(new Intent(NewMainActivity.this, NewNoticeListActivity.class));
    }

    //启动尚未运行的后台服务
    private void initService() {

        // The class-name strings checked here are the fully qualified names of the classes started
        // just below, so renaming a service class means updating its string too.
        if (!Util.isRunService(this, "com.vs.happykey.service.DeviceStatusManagementService")) {
            deviceStatusServiceIntent = new Intent(this, DeviceStatusManagementService.class);
            startService(deviceStatusServiceIntent);
        }
        if (!Util.isRunService(this, "com.vs.happykey.service.AudioVideoListenService")) {
            audioVideoListenServiceIntent = new Intent(this, AudioVideoListenService.class);
            startService(audioVideoListenServiceIntent);
        }
        if (!Util.isRunService(this, "com.vs.happykey.service.ApprovalResultLooperService")) {
            approvalResultLooperServiceIntent = new Intent(this, ApprovalResultLooperService.class);
            startService(approvalResultLooperServiceIntent);
        }
        if(!Util.isRunService(this, "com.vs.happykey.service.ConnectionSessionManagementService")) {
            connectionSessionServiceIntent = new Intent(this, ConnectionSessionManagementService.class);
            startService(connectionSessionServiceIntent);
        }
        if(!Util.isRunService(this, "com.vs.happykey.service.UserStateService")) {
            userStateServiceIntent = new Intent(this, UserStateService.class);
            startService(userStateServiceIntent);
        }
    }

    //设置推送标签（关联小区）
    private void setJPushTags() {

        // Posts the user id (under the key UserID, unlike setPush's userID) to the community-list
        // endpoint, builds one community_<id> tag per entry, binds them to this device and adds
        // the user alias.
        Log.d(TAG, "setJPushTags: ");

        String userID = userAccountTable.getUserID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserID", userID);

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        //请求网络获取小区列表
        OkGo.<String>post(Constant.GET_USER_COMMUNITY_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        int errorCode = jsonObject.getInteger("code");
                        if (errorCode != 200) {
                            Log.e(TAG, "获取用户绑定小区列表失败: " + jsonObject.getString("msg"));
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (data.equals("{}")) {
                            LogUtils.e("获取用户绑定小区列表失败");
                            return;
                        }

                        // The data field is parsed as a JSON array; an empty or null array returns
                        // before any binding, including the alias.
                        JSONArray json_list = JSONObject.parseArray(data);
                        if(json_list == null || json_list.size() == 0) {
                            return;
                        }
                        List<String> tags = new ArrayList<>();
                        for (int index = 0; index < json_list.size(); index++) {
                            JSONObject json_item = (JSONObject) json_list.get(index);
                            String communityID = json_item.getString("communityID");
                            // Entries with a missing or empty communityID are skipped; e.g. IDs
                            // "7", "" and "9" yield community_7 and community_9.
                            if(communityID == null || communityID.equals("")) {
                                continue;
                            }
                            tags.add("community_" + communityID);
                        }
                        // The tag array may be empty here when every entry was skipped; it is
                        // still passed to bindTag.
                        mPushService.bindTag(CloudPushService.DEVICE_TARGET, tags.toArray(new String[tags.size()]), null, new CommonCallback() {
                            @Override
                            public void onSuccess(String result) {
                                LogUtils.e("bind tag " + result + " success");
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                            }
                        });

                        //添加用户别名
                        String alias = "user_" + userID;
                        // Same alias format as in setPush: user_ followed by the user id.
                        mPushService.addAlias(alias, new CommonCallback() {
                            @Override
                            public void onSuccess(String s) {
                                LogUtils.e("add alias " + alias + " success\n");
                            }

                            @Override
                            public void onFailed(String errCode, String errMsg) {
                                LogUtils.e("add alias " + alias + " failed.errorCode: " + errCode + ", errorMsg:" + errMsg + "\n");
                            }
                        });
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("获取用户绑定小区列表失败，请检查网络");
                        LogUtils.e("获取用户绑定小区列表失败，请检查网络");
                    }
                });
    }

    /**
    *   @Description: 查询新消息列表
    */
    private void initNoticeIcon() {
        // Needs the stored room record id 1 for its community id; without one no request is sent
        // and the badge stays as laid out.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if(boundRoomInfo == null) {
            return;
        }
        UserAccountTable user = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityId", boundRoomInfo.getCommunityID());
        jsonObject.addProperty("userId", user.getUserID());
        jsonObject.addProperty("current", 1);
        // Page 1 with a page size of 10000 asks for the whole list in one page so the unread count
        // below covers all notices.
        jsonObject.addProperty("pageSize", 10000);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        OkGo.<String>post(Constant.GET_NEW_MESSAGE_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogUtils.i("response: " + body);
                        JSONObject pageObject = JSONObject.parseObject(body);
                        // The code is read as a string, so a numeric 200 and a string "200" both
                        // pass; a null parse result also returns.
                        if(pageObject == null || !"200".equals(pageObject.getString("code"))) {
                            return;
                        }
                        String data = pageObject.getString("data");
                        // The notice list sits two levels down: data is an object whose result
                        // field holds the array.
                        JSONObject jsonObject = JSONObject.parseObject(data);
                        String result = jsonObject.getString("result");
                        List<NewNoticeInfo> noticeInfos = JSONObject.parseArray(result, NewNoticeInfo.class);
                        int unReadtCount = 0;
                        for(int index = 0; index < noticeInfos.size(); index++) {
                            // An isRead value of 0 counts as unread; any other value counts as
                            // read.
                            if(noticeInfos.get(index).getIsRead() == 0) {
                                unReadtCount++;
                            }
                        }
                        // With no unread notices the badge keeps its current visibility and text.
                        if(unReadtCount == 0) {
                            return;
                        }
                        // Badge is made visible and given the count, e.g. three notices with
                        // isRead 0 show "3".
                        tvUnreadNotice.setVisibility(View.VISIBLE);
                        tvUnreadNotice.setText(String.valueOf(unReadtCount));
                    }
                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("获取新消息列表失败，请检查网络");
                        LogUtils.e("获取新消息列表失败，请检查网络");
                    }
                });
    }

    //设置Tab内容
    private void setTabLayoutItemView(ViewPagerAdapter viewPagerAdapter) {
        //把每个Tab设置自定义视图
        for (int i = 0; i < tbTabLayout.getTabCount(); i++) {
            // getTabAt returns a tab for every index below getTabCount, so tab is non-null inside
            // this loop.
            TabLayout.Tab tab = tbTabLayout.getTabAt(i);
            tab.setCustomView(viewPagerAdapter.getTabLayoutItemView(i));
        }
    }

    @OnClick({R.id.iv_unlock})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_unlock:
                // Tapping the unlock image only shows a toast.
                ToastUtils.showShort("旋转动画");
                break;
        }
    }

    /**
     * Pager adapter backed by fragmentList; it also builds the custom icon-and-title view for each
     * tab.
     */
    class ViewPagerAdapter extends FragmentPagerAdapter {

        public ViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            // Returns the instances created in mInitView rather than creating a new fragment per
            // call.
            return fragmentList.get(i);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        //获取TabLayout自定义视图
        private View getTabLayoutItemView(int position) {
            // Inflated with a null parent because TabLayout attaches the view itself when it is
            // set as the tab's custom view.
            View view = LayoutInflater.from(NewMainActivity.this).inflate(R.layout.view_custom_tab_item, null);
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // The icon goes in the top slot of the compound drawables, so it sits above the title
            // text.
            tvTitle.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(images[position], null), null, null);//首个参数null 为left 然后顺时针挨着来
            tvTitle.setText(titles[position]);
            // Uses the tab layout's colour state list so the title follows its selected and
            // unselected colours.
            tvTitle.setTextColor(tbTabLayout.getTabTextColors());
            return view;
        }
    }

    /**
     * Passed to the update configuration; any dialog button click only shows a toast.
     */
    private OnButtonClickListener onButtonClickListener = new OnButtonClickListener() {
        @Override
        public void onButtonClick(int id) {
            ToastUtils.showShort("onButtonClick");
        }
    };

    /**
     * Download listener for the update; each stage of the download only shows a short toast.
     */
    private OnDownloadListener onDownloadListener = new OnDownloadListener() {
        @Override
        public void start() {
            ToastUtils.showShort("start");
        }

        @Override
        public void downloading(int max, int progress) {
            // Fires on each progress callback, so the toast repeats throughout the download.
            ToastUtils.showShort("downloading");
        }

        @Override
        public void done(File apk) {
            ToastUtils.showShort("done");
        }

        @Override
        public void cancel() {
            ToastUtils.showShort("cancel");
        }

        @Override
        public void error(Exception e) {
            ToastUtils.showShort("error");
        }
    };

    /**
     * 下载
     *
     * @param apkUrl
     */
    private void startUpdate(String apkUrl, int versionCode, String versionName, String apkSize, String Description) {

        // No forced upgrade, progress shown in the notification bar, no background-download toast,
        // and the install page opens when the download completes.
        UpdateConfiguration configuration = new UpdateConfiguration()
                //输出错误日志
                .setEnableLog(true)
                //下载完成自动跳动安装页面
                .setJumpInstallPage(true)
                //设置按钮的文字颜色
                .setDialogButtonTextColor(Color.WHITE)
                //设置是否显示通知栏进度
                .setShowNotification(true)
                //设置是否提示后台下载toast
                .setShowBgdToast(false)
                //设置强制更新
                .setForcedUpgrade(false)
                //设置对话框按钮的点击监听
                .setButtonClickListener(onButtonClickListener)
                //设置下载过程的监听
                .setOnDownloadListener(onDownloadListener);

        // The APK is saved under the app's name plus .apk; the version code, name, size and
        // description fill the update dialog before download starts.
        DownloadManager.getInstance(this)
                .setApkName(AppUtils.getAppName() + ".apk")
                .setApkUrl(apkUrl)
                //下载小图标
                .setSmallIcon(R.mipmap.launcher)
                //设置是否提示已经是最新版本
                .setShowNewerToast(true)
                //设置配置
                .setConfiguration(configuration)
                //设置新版本的版本号
                .setApkVersionCode(versionCode)
                //设置新版本的版本名
                .setApkVersionName(versionName)
                //设置新版本的文件大小：xx MB
                .setApkSize(apkSize)
                //新版本的更新内容
                .setApkDescription(Description)
                .download();
    }

}

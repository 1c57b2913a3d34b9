/*
 * Lists the user's messages for the bound community in pages of 20, loaded from the server into
 * newEntityList and shown through a multi-delegate adapter. requestNoticeList makes the first load
 * and is the only place that creates the adapter and the row click handler. The refresh and
 * load-more handlers reuse that adapter and fall back to a first load while it is still null.
 * pageCount records the last page taken in: a refresh resets it to 1, and load more raises it
 * after each successful page. Tapping a row marks it read on the server and then either asks the
 * user to grant or refuse a care request or opens the message detail screen.
 */
package com.vs.happykey.ui.my.notice_list;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.bean.NewNoticeInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.home.community_notice.NoticeDetailActivity;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class NewNoticeListActivity extends BaseActivity {

    private final static String TAG = "NewNoticeListActivity";
    /**
     * ButterKnife assigns these fields in onCreate; they are null until bind has run.
     */
    TitleView ptPageTitle;
    RecyclerView newNoticeRecyclerView;
    /**
     * Drives both gestures; each handler ends its gesture with finishRefresh or finishLoadMore,
     * and passes false to mark a failure.
     */
    SmartRefreshLayout srlRefresh;
    //列表数据
    private ArrayList<NewEntityInfo> newEntityList = new ArrayList<>();
    //列表适配器
    private NewMultiDelegateAdapter newMultiDelegateAdapter;
    //已加载的页码
    int pageCount = 1;

    /**
     * Views are bound first, then the first load and the gesture listeners start. A pull that
     * comes before the first reply falls back to another first load, because the adapter is still
     * null.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_notice_list);
        ButterKnife.bind(this);

        ptPageTitle.setTitleName("消息");

        //获取新消息列表数据
        requestNoticeList();
        //监听事件
        initListener();
    }

    //监听事件
    private void initListener() {
        //下拉刷新
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            //刷新列表数据
            refreshNoticeList(refreshLayout);
        });
        //上拉加载
        srlRefresh.setOnLoadMoreListener(refreshLayout -> {
            //加载更多列表数据
            loadMoreNoticeList(refreshLayout);
        });

    }

    //获取新消息列表数据
    private void requestNoticeList() {
        // Row 1 of BoundRoomInfo is the bound house. Without it nothing is requested and no
        // adapter is created, so later pulls come back to this method.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class,1L);
        if(boundRoomInfo == null) {
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        final String communityID = boundRoomInfo.getCommunityID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityId",communityID);
        jsonObject.addProperty("userId",userAccountTable.getUserID());
        // Always asks for page 1 and appends to newEntityList without clearing it or changing
        // pageCount, so a caller that wants a fresh list clears it first, as refreshNoticeList
        // does.
        jsonObject.addProperty("current",1);
        jsonObject.addProperty("pageSize",20);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_NEW_MESSAGE_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        // The data field of the reply is itself parsed as JSON, and its result field holds the
        // message array.
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                // On a non-200 code no adapter is set, so the list stays blank.
                if(responseJSON.getString("code").equals("200")) {
                    JSONObject dataJSON = JSONObject.parseObject(responseJSON.getString("data"));
                    String resultString = dataJSON.getString("result");
                    List<NewNoticeInfo> list = JSONObject.parseArray(resultString,NewNoticeInfo.class);
                    // Each message is wrapped in a NewEntityInfo tagged with type 7, the same type
                    // for every row.
                    for (int i = 0; i < list.size(); i++) {
                        NewNoticeInfo newNoticeInfo = list.get(i);
                        NewEntityInfo newEntityInfo = new NewEntityInfo();
                        newEntityInfo.setType(7);
                        newEntityInfo.setNewNoticeInfo(newNoticeInfo);
                        newEntityList.add(newEntityInfo);
                    }
                    //设置recyclerView管理器
                    newNoticeRecyclerView.setLayoutManager(new LinearLayoutManager(NewNoticeListActivity.this));
                    //设置适配器
                    newMultiDelegateAdapter = new NewMultiDelegateAdapter(newEntityList);
                    // Refresh and load more add to newEntityList and then notify this adapter;
                    // they depend on this line having run.
                    newNoticeRecyclerView.setAdapter(newMultiDelegateAdapter);

                    newMultiDelegateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // The clicked row is read from the adapter's data by its position.
                            List<NewEntityInfo> entityInfoList = adapter.getData();
                            NewEntityInfo newEntityInfo = entityInfoList.get(position);
                            NewNoticeInfo newNoticeInfo = newEntityInfo.getNewNoticeInfo();
                            //标记已读
                            changeNoticeReadStatus(newNoticeInfo,position);
                            // The read mark is requested for every tapped row before this branch,
                            // so it runs alongside the dialog or the detail screen. msgType is
                            // compared as text, so both the number 2 and the string "2" choose the
                            // care-authorization dialog.
                            if(String.valueOf(newNoticeInfo.getMsgType()).equals("2")) {
                                //弹窗授权确认
                                AlertDialog alertDialog = new AlertDialog.Builder(NewNoticeListActivity.this)
                                        .setMessage(newNoticeInfo.getMsgContent())
                                        .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                                            // Agree passes careByUser first and careForUser
                                            // second, matching the parameter order of
                                            // authorizationCareAbout.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //点击同意后台接口
                                                authorizationCareAbout(newNoticeInfo.getCareByUser(),newNoticeInfo.getCareForUser());
                                            }
                                        }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                                            // Refuse sends the same two users to the cancel
                                            // endpoint.
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                //点击拒绝后台接口
                                                cancelAuthorizationCareAbout(newNoticeInfo.getCareByUser(),newNoticeInfo.getCareForUser());
                                            }
                                        }).create();
                                // Each button sends its request only when pressed; a dialog closed
                                // without either button sends nothing.
                                alertDialog.show();
                            } else {
                                // Any other message type opens the detail screen with its title,
                                // content, formatted time, type as text and unit; the screen's own
                                // title is fixed.
                                Intent intent = new Intent(NewNoticeListActivity.this,NoticeDetailActivity.class);
                                intent.putExtra("noticeTitle",newNoticeInfo.getMsgTitle());
                                intent.putExtra("noticeContent",newNoticeInfo.getMsgContent());
                                //将时间戳转成字符串
                                String time = TimestampUtil.getDateFromTimestamp(newNoticeInfo.getMsgCreateTime(), "yyyy-MM-dd HH:mm:ss");
                                intent.putExtra("createTime",time);
                                intent.putExtra("noticeType",String.valueOf(newNoticeInfo.getMsgType()));
                                intent.putExtra("unit",newNoticeInfo.getUnit());
                                intent.putExtra("title","消息详情");
                                startActivity(intent);
                            }
                        }
                    });
                }

            }

            @Override
            public void onError(Response<String> response) {
                // After a network failure the list stays empty and no adapter exists, so the next
                // pull tries a first load again.
                ToastUtils.showShort("获取新消息列表失败，请检查网络");
                LogUtils.e("获取新消息列表失败，请检查网络");
            }
        });
    }

    //同意授权关心其他家庭成员的状态
    private void authorizationCareAbout(String careByUser,String careForUser) {
        //判断是否绑定房屋
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class,1L);
        // Without the bound house row the request is dropped and only logged; the user sees no
        // message.
        if(boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        final String communityID = boundRoomInfo.getCommunityID();
        JsonObject jsonObject = new JsonObject();
        // The body uses the key communityID and names both users of the care link.
        jsonObject.addProperty("communityID",communityID);
        jsonObject.addProperty("careForUser",careForUser);
        jsonObject.addProperty("careByUser",careByUser);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.AUTHORIZATION_CARE_ABOUT)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                // Only code 200 gives the success toast; other codes log the server's msg without
                // telling the user.
                if(responseJSON.getString("code").equals("200")) {
                    ToastUtils.showShort("授权成功");
                } else {
                    Log.e(TAG, "onSuccess: " + responseJSON.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort("授权失败，请检查网络");
                LogUtils.e("授权失败，请检查网络");
            }
        });
    }

    //拒绝授权关心其他家庭成员的状态
    private void cancelAuthorizationCareAbout(String careByUser,String careForUser) {
        //判断是否绑定房屋
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class,1L);
        if(boundRoomInfo == null) {
            LogUtils.i("没有房屋成员数据，请先绑定房屋");
            return;
        }
        // The body is built the same way as in authorizationCareAbout; only the endpoint and the
        // toasts differ.
        final String communityID = boundRoomInfo.getCommunityID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID",communityID);
        jsonObject.addProperty("careForUser",careForUser);
        jsonObject.addProperty("careByUser",careByUser);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.CANCEL_AUTHORIZATION_CARE_ABOUT)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                if(responseJSON.getString("code").equals("200")) {
                    ToastUtils.showShort("拒绝授权成功");
                } else {
                    Log.e(TAG, "onSuccess: " + responseJSON.getString("msg"));
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort("拒绝授权失败，请检查网络");
                LogUtils.e("拒绝授权失败，请检查网络");
            }
        });
    }

    //标记为已读
    private void changeNoticeReadStatus(NewNoticeInfo newNoticeInfo,int position) {
        JsonObject jsonObject = new JsonObject();
        // The message id is sent as a string, whatever its numeric type.
        jsonObject.addProperty("id",String.valueOf(newNoticeInfo.getId()));
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.SET_MESSAGE_HAS_BEEN_READ)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                if(responseJSON.getString("code").equals("200")) {
                    //更新列表页面状态
                    newNoticeInfo.setIsRead(1);
                    newMultiDelegateAdapter.notifyItemChanged(position);
                    Log.i(TAG, "onSuccess: 消息标记为已读");
                } else {
                    Log.e(TAG, "onSuccess: " + responseJSON.getString("msg") );
                }
            }

            @Override
            public void onError(Response<String> response) {
                // On failure the row keeps its unread look, while the dialog or detail screen
                // opens all the same.
                ToastUtils.showShort("标记消息失败，请检查网络");
                LogUtils.e("标记消息失败，请检查网络");
            }
        });
    }

    //刷新列表数据
    private void refreshNoticeList(RefreshLayout refreshLayout) {
        // The list and its shown rows are emptied and the page reset before any other step, so the
        // reply fills page 1 into an empty list. The adapter comes from the first load; until one
        // succeeded, a pull makes that first load again.
        newEntityList.clear();
        pageCount = 1;
        if (newMultiDelegateAdapter == null) {
            // The gesture ends at once as a success; the first load then runs on its own and fills
            // the screen when it replies.
            refreshLayout.finishRefresh();
            requestNoticeList();
            return;
        }
        // Redrawing here shows the emptied list while the request runs.
        newMultiDelegateAdapter.notifyDataSetChanged();
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class,1L);
        if(boundRoomInfo == null) {
            // Without a bound house the list stays empty and the gesture ends as failed.
            refreshLayout.finishRefresh(false);
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        final String communityID = boundRoomInfo.getCommunityID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityId",communityID);
        jsonObject.addProperty("userId",userAccountTable.getUserID());
        // pageCount was just reset, so this asks for page 1.
        jsonObject.addProperty("current",pageCount);
        jsonObject.addProperty("pageSize",20);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_NEW_MESSAGE_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                if(responseJSON.getString("code").equals("200")) {
                    JSONObject dataJSON = JSONObject.parseObject(responseJSON.getString("data"));
                    String resultString = dataJSON.getString("result");
                    List<NewNoticeInfo> list = JSONObject.parseArray(resultString,NewNoticeInfo.class);
                    for (int i = 0; i < list.size(); i++) {
                        NewNoticeInfo newNoticeInfo = list.get(i);
                        NewEntityInfo newEntityInfo = new NewEntityInfo();
                        newEntityInfo.setType(7);
                        newEntityInfo.setNewNoticeInfo(newNoticeInfo);
                        newEntityList.add(newEntityInfo);
                    }
                    //通知数据变化
                    newMultiDelegateAdapter.notifyDataSetChanged();
                    // The refresh ends as a success only after the rows are added and redrawn; a
                    // non-200 code leaves the list empty and ends as failed.
                    refreshLayout.finishRefresh();
                } else {
                    refreshLayout.finishRefresh(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure also leaves the list empty, because it was cleared before the
                // request.
                refreshLayout.finishRefresh(false);
                ToastUtils.showShort("获取新消息列表失败，请检查网络");
                LogUtils.e("获取新消息列表失败，请检查网络");
            }
        });
    }

    //加载更多
    private void loadMoreNoticeList(RefreshLayout refreshLayout) {
        // As for a refresh, there is no next page before a first load has succeeded.
        if (newMultiDelegateAdapter == null) {
            // The gesture ends as a success, and the first load then fills in page 1.
            refreshLayout.finishLoadMore();
            requestNoticeList();
            return;
        }
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class,1L);
        if(boundRoomInfo == null) {
            // Without a bound house nothing is requested and the load ends as failed.
            refreshLayout.finishLoadMore(false);
            return;
        }
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        final String communityID = boundRoomInfo.getCommunityID();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityId",communityID);
        jsonObject.addProperty("userId",userAccountTable.getUserID());
        //请求下一页
        jsonObject.addProperty("current",pageCount + 1);
        // As an example, after the first load pageCount is 1, so this asks for page 2; on success
        // pageCount becomes 2 and the next pull asks for page 3. If page 2 fails, pageCount stays
        // 1 and the next pull asks for page 2 again.
        jsonObject.addProperty("pageSize",20);

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_NEW_MESSAGE_LIST)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);

                if(responseJSON.getString("code").equals("200")) {
                    JSONObject dataJSON = JSONObject.parseObject(responseJSON.getString("data"));
                    String resultString = dataJSON.getString("result");
                    List<NewNoticeInfo> list = JSONObject.parseArray(resultString,NewNoticeInfo.class);
                    for (int i = 0; i < list.size(); i++) {
                        NewNoticeInfo newNoticeInfo = list.get(i);
                        NewEntityInfo newEntityInfo = new NewEntityInfo();
                        newEntityInfo.setType(7);
                        newEntityInfo.setNewNoticeInfo(newNoticeInfo);
                        newEntityList.add(newEntityInfo);
                    }
                    // Any 200 reply raises pageCount, even when the page held no messages, so each
                    // later pull asks for the next page on.
                    pageCount ++;
                    //通知数据变化
                    newMultiDelegateAdapter.notifyDataSetChanged();
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishLoadMore(false);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // A network failure leaves both pageCount and the list as they were.
                refreshLayout.finishLoadMore(false);
                ToastUtils.showShort("获取新消息列表失败，请检查网络");
                LogUtils.e("获取新消息列表失败，请检查网络");
            }
        });
    }
}

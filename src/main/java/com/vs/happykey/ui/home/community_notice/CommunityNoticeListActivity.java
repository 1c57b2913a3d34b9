/*
 * Shows the community notices for the bound room as a pull-to-refresh, paged list, and opens a
 * detail screen when a notice is tapped. initData reads the bound room from the local LitePal
 * store, shows its address and asks for page 1. The first successful page-1 response creates the
 * adapter over newEntityInfoList. After that, refresh clears the list and fetches page 1 again,
 * and load-more appends the next page. All three requests post the same JSON body shape to one
 * endpoint and parse the same "code" / "data.result" response. They share the room, the list, the
 * adapter and the page counter.
 */
package com.vs.happykey.ui.home.community_notice;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.CommunityNoticeInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class CommunityNoticeListActivity extends BaseActivity {

    @BindView(R.id.pt_page_title)
    TitleView ptPageTitle;
    @BindView(R.id.tv_current_room_address)
    TextView tvCurrentRoomAddress;
    /**
     * The one list the adapter displays. Requests append to it and refresh clears it. Refresh and
     * load-more change it in place and then call notifyDataSetChanged, rather than giving the
     * adapter new data.
     */
    ArrayList<NewEntityInfo> newEntityInfoList = new ArrayList<>();
    @BindView(R.id.notice_recycler_view)
    RecyclerView noticeRecyclerView;
    /**
     * Stays null until the first successful page-1 response. Refresh and load-more test it to
     * decide whether to fall back to the initial load.
     */
    private NewMultiDelegateAdapter newMultiDelegateAdapter;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * The 1-based page sent as "current". Refresh resets it to 1 and load-more raises it before
     * each request, and lowers it again when that request fails.
     */
    private int pageCount = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before initListener, because srlRefresh is null until the
        // views are bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_notice_list);
        ButterKnife.bind(this);
        UiUtils.setStatusBarColor(this, R.color.colorMain);
        initListener();
    }

    private void initListener() {
        // Each lambda passes on the layout that fired, so the handler can close that same refresh
        // or load-more spinner when its request ends.
        srlRefresh.setOnRefreshListener(refreshLayout -> refreshNoticeList(refreshLayout));

        srlRefresh.setOnLoadMoreListener(refreshLayout -> loadMoreNoticeList(refreshLayout));
    }

    /**
     * Null when no bound room is stored. In that case no request is ever sent, and refresh and
     * load-more only close their spinners.
     */
    private BoundRoomInfo boundRoomInfo;


    @Override
    protected void initData() {
        super.initData();

        ptPageTitle.setTitleName("社区公告");


        // Looks up the stored row with id 1, and gets null if there is none.
        boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            return;
        }
        tvCurrentRoomAddress.setText(boundRoomInfo.getRoomAddress());

        // Fetches only while nothing is loaded, so running this again does not append a second
        // copy of page 1.
        if (newEntityInfoList.size() == 0) {
            requestNoticeList();
        }


    }

    /**
     * Initial load of page 1. It is the only place that sorts the list, creates the adapter and
     * sets the click listener. Until this has succeeded once, refresh and load-more call it again
     * instead of their own requests.
     */
    private void requestNoticeList() {
        // Request body as JSON: the room's community id, 20 items per page, page 1.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", boundRoomInfo.getCommunityID());
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("current", 1);

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        String url = Constant.GET_COMMUNITY_NOTICE_LIST;
        // Tagged with the activity so OkGo can cancel these requests by that tag.
        OkGo.<String>post(url)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        LogUtils.i("response: " + responseBody);
                        // The envelope is parsed with fastjson. "code" is compared as a string, so
                        // a code of "200" passes and any other value stops here.
                        JSONObject jsonObjectResponse = JSONObject.parseObject(responseBody);
                        String code = jsonObjectResponse.getString("code");
                        // Any code other than "200", or no data, leaves the list and the view unchanged.
                        if (!code.equals("200") || jsonObjectResponse.get("data") == null) {
                            return;
                        }
                        String dataString = jsonObjectResponse.getString("data");
                        JSONObject jsonObjectData = JSONObject.parseObject(dataString);
                        String resultString = jsonObjectData.getString("result");
                        // "data" is parsed a second time to reach its "result" array. Each element
                        // becomes a CommunityNoticeInfo wrapped in a NewEntityInfo of type
                        // COMMUNITY_NOTICE_INFO, the item type the multi-type adapter renders.
                        List<CommunityNoticeInfo> communityNoticeInfoList = JSONObject.parseArray(resultString, CommunityNoticeInfo.class);
                        for (int i = 0; i < communityNoticeInfoList.size(); i++) {
                            CommunityNoticeInfo communityNoticeInfo = communityNoticeInfoList.get(i);
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.COMMUNITY_NOTICE_INFO);
                            newEntityInfo.setCommunityNoticeInfo(communityNoticeInfo);
                            newEntityInfoList.add(newEntityInfo);
                        }

                        // Newest notices first
                        newEntityInfoList.sort((NewEntityInfo o1, NewEntityInfo o2) -> Long.compare(o2.getCommunityNoticeInfo().getMakeTime(),
                                o1.getCommunityNoticeInfo().getMakeTime()));

                        // The layout manager and adapter are attached only here, on the first
                        // success. Later pages reuse them.
                        noticeRecyclerView.setLayoutManager(new LinearLayoutManager(CommunityNoticeListActivity.this));
                        newMultiDelegateAdapter = new NewMultiDelegateAdapter(newEntityInfoList);
                        noticeRecyclerView.setAdapter(newMultiDelegateAdapter);

                        // The item is read from the adapter's own data at the clicked position.
                        // Its notice fields are copied into extras under the keys
                        // NoticeDetailActivity reads.
                        newMultiDelegateAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
                            NewEntityInfo entityInfo = (NewEntityInfo) adapter.getData().get(position);
                            CommunityNoticeInfo communityNoticeInfo = entityInfo.getCommunityNoticeInfo();
                            Intent intent = new Intent(CommunityNoticeListActivity.this, NoticeDetailActivity.class);
                            intent.putExtra("noticeTitle", communityNoticeInfo.getNoticeTitle());
                            intent.putExtra("noticeContent", communityNoticeInfo.getNoticeContent());
                            // makeTime is turned into a formatted date string here. The detail
                            // screen shows that string as it is.
                            intent.putExtra("createTime", TimestampUtil.getDateFromTimestamp(communityNoticeInfo.getMakeTime(), "yyyy-MM-dd HH:mm:ss"));
                            // The detail screen sets the unit text only when this is "1".
                            intent.putExtra("noticeType", "1");
                            intent.putExtra("unit", communityNoticeInfo.getUnit());
                            intent.putExtra("title","社区公告详情");
                            startActivity(intent);
                        });

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // On failure the adapter stays null, so the next pull to refresh or load
                        // more loads page 1 through requestNoticeList.
                        ToastUtils.showShort("获取社区公告列表失败，请检查网络");
                        LogUtils.e("获取社区公告列表失败，请检查网络");
                    }
                });

    }


    private void refreshNoticeList(RefreshLayout refreshLayout) {
        // Clearing and notifying before the request makes the old items disappear at once. If the
        // request then fails, the list stays empty until a later success.
        newEntityInfoList.clear();
        if (newMultiDelegateAdapter != null) {
            newMultiDelegateAdapter.notifyDataSetChanged();
        }
        // Reset so that the next load-more asks for page 2.
        pageCount = 1;

        if (boundRoomInfo == null) {
            // Closes the spinner after a 200 ms delay, without sending a request.
            srlRefresh.finishRefresh(200);
            return;
        }
        if (newMultiDelegateAdapter == null) {
            // The first load failed, so there is no adapter yet: page 1 is loaded as on opening.
            refreshLayout.finishRefresh();
            requestNoticeList();
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", boundRoomInfo.getCommunityID());
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("current", 1);

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        String url = Constant.GET_COMMUNITY_NOTICE_LIST;
        OkGo.<String>post(url)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        LogUtils.i("response: " + responseBody);
                        JSONObject jsonObjectResponse = JSONObject.parseObject(responseBody);
                        String code = jsonObjectResponse.getString("code");
                        if (!code.equals("200") || jsonObjectResponse.get("data") == null) {
                            // The spinner closes as failed, and the list stays cleared.
                            refreshLayout.finishRefresh(false);
                            return;
                        }
                        String dataString = jsonObjectResponse.getString("data");
                        JSONObject jsonObjectData = JSONObject.parseObject(dataString);
                        String resultString = jsonObjectData.getString("result");
                        List<CommunityNoticeInfo> communityNoticeInfoList = JSONObject.parseArray(resultString, CommunityNoticeInfo.class);
                        for (int i = 0; i < communityNoticeInfoList.size(); i++) {
                            CommunityNoticeInfo communityNoticeInfo = communityNoticeInfoList.get(i);
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.COMMUNITY_NOTICE_INFO);
                            newEntityInfo.setCommunityNoticeInfo(communityNoticeInfo);
                            newEntityInfoList.add(newEntityInfo);
                        }

                        // The spinner closes first, and then the adapter is told that the list now
                        // holds the fresh page.
                        refreshLayout.finishRefresh();
                        if (newMultiDelegateAdapter != null) {
                            newMultiDelegateAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("刷新社区公告列表失败，请检查网络");
                        LogUtils.e("刷新社区公告列表失败，请检查网络");
                        refreshLayout.finishRefresh(false);
                    }
                });

    }


    /**
     * Appends the next page to the list. When there is no adapter yet but a room exists, it loads
     * page 1 instead and leaves pageCount alone.
     */
    private void loadMoreNoticeList(RefreshLayout refreshLayout) {
        if (newMultiDelegateAdapter == null && boundRoomInfo != null) {
            // The first load failed, so there is no adapter yet: page 1 is loaded as on opening.
            refreshLayout.finishLoadMore();
            requestNoticeList();
            return;
        }
        // Raised before sending. For example, with two pages loaded pageCount goes from 2 to 3,
        // and the request asks for current 3.
        pageCount++;

        if (boundRoomInfo == null) {
            srlRefresh.finishLoadMore(200);
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", boundRoomInfo.getCommunityID());
        jsonObject.addProperty("pageSize", 20);
        jsonObject.addProperty("current", pageCount);

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        String url = Constant.GET_COMMUNITY_NOTICE_LIST;
        OkGo.<String>post(url)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String responseBody = response.body();
                        LogUtils.i("response: " + responseBody);
                        JSONObject jsonObjectResponse = JSONObject.parseObject(responseBody);
                        String code = jsonObjectResponse.getString("code");
                        if (!code.equals("200") || jsonObjectResponse.get("data") == null) {
                            // Undoes the increment so that the next load-more asks for the same
                            // page again. For example, 3 goes back to 2, and the retry sends 3
                            // once more.
                            pageCount--;
                            refreshLayout.finishLoadMore(false);
                            return;
                        }
                        String dataString = jsonObjectResponse.getString("data");
                        JSONObject jsonObjectData = JSONObject.parseObject(dataString);
                        String resultString = jsonObjectData.getString("result");
                        List<CommunityNoticeInfo> communityNoticeInfoList = JSONObject.parseArray(resultString, CommunityNoticeInfo.class);
                        for (int i = 0; i < communityNoticeInfoList.size(); i++) {
                            CommunityNoticeInfo communityNoticeInfo = communityNoticeInfoList.get(i);
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.COMMUNITY_NOTICE_INFO);
                            newEntityInfo.setCommunityNoticeInfo(communityNoticeInfo);
                            newEntityInfoList.add(newEntityInfo);
                        }
                        // New items were appended after the existing ones without re-sorting, and
                        // the adapter is then refreshed.
                        refreshLayout.finishLoadMore();
                        if (newMultiDelegateAdapter != null) {
                            newMultiDelegateAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("加载社区公告列表失败，请检查网络");
                        LogUtils.e("加载社区公告列表失败，请检查网络");
                        // Same rollback as for a non-200 response: the page that failed is
                        // requested again on the next load-more.
                        pageCount--;
                        refreshLayout.finishLoadMore(false);
                    }
                });
    }

}

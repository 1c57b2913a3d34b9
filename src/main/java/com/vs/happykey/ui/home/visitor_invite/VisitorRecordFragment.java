/*
 * Shows the visitor records whose status matches the string given when the fragment is created.
 * The status is kept in the fragment arguments, so a fragment rebuilt through the no-argument
 * constructor still finds it. initialize triggers a single POST carrying the community ID of the
 * stored bound-room row, the stored user's ID and that status. A reply with code "200" is turned
 * into one NewEntityInfo row per visitor record, wrapped in a NewMultiDelegateAdapter and attached
 * to the RecyclerView. Network errors only toast and log.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vs.happykey.BaseFragment;
import com.vs.happykey.R;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.bean.VisitorInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * 访客记录列表
 */
public class VisitorRecordFragment extends BaseFragment {
    private static final String TAG = "VisitorRecordFragment";
    /**
     * Rows handed to the adapter; they are cleared and refilled on each successful reply, so a
     * repeated load replaces the rows instead of appending to them.
     */
    private ArrayList<NewEntityInfo> newEntityInfoList = new ArrayList<>();
    private RecyclerView visitorRecordRecyclerView;

    /**
     * 系统重建页面时使用，访客记录状态从 arguments 中恢复
     */
    public VisitorRecordFragment() {
    }

    /**
     * @param visitStatus  请求中的访客记录状态
     */
    public VisitorRecordFragment(String visitStatus) {
        // Stored under the key "visitStatus", the same key getData reads back when it builds the
        // request.
        Bundle arguments = new Bundle();
        arguments.putString("visitStatus", visitStatus);
        setArguments(arguments);
    }

    @Override
    public void initView() {
        // The list view is looked up from the inflated layout; getData later attaches its layout
        // manager and adapter.
        visitorRecordRecyclerView = mView.findViewById(R.id.visitor_record_recycler_view);
    }

    @Override
    public void initialize() {
        // Loading starts only here; nothing in this class refreshes the list afterwards.
        initFanKeAdapter();
    }

    private void initFanKeAdapter() {
        getData();
    }

    /**
     * 获取访客记录数据
     */
    private void getData() {
        // Uses the bound-room row with id 1; when no such row exists, communityID is sent as an
        // empty string rather than left out.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        UserAccountTable user = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", boundRoomInfo == null ? "" : boundRoomInfo.getCommunityID());
        jsonObject.addProperty("userID", user.getUserID());
        // The status comes from the arguments set by the one-argument constructor.
        jsonObject.addProperty("state", getArguments().getString("visitStatus"));

        String url = Constant.GET_VISITOR_RECORD_LIST;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // Tagging with the fragment groups the request under it for OkGo's tag-based cancellation.
        PostRequest post = OkGo.post(url).tag(this);
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                String body = response.body();
                LogUtils.i("response: " + body);
                JSONObject responseJson = JSONObject.parseObject(body);
                String code = responseJson.getString("code");
                // Only code "200" rebuilds the list; any other code leaves the previous rows and
                // adapter as they were, with no message to the user.
                if (code.equals("200")) {
                    String data = responseJson.getString("data");
                    // "data" is parsed as a JSON array of VisitorInfo. For example, three records
                    // give three rows, each typed VISITOR_INFO for the multi-delegate adapter.
                    List<VisitorInfo> visitorInfos = JSONObject.parseArray(data, VisitorInfo.class);
                    newEntityInfoList.clear();
                    for (int index = 0; index < visitorInfos.size(); index++) {
                        VisitorInfo visitorInfo = visitorInfos.get(index);
                        NewEntityInfo newEntityInfo = new NewEntityInfo();
                        newEntityInfo.setType(NewEntityInfo.VISITOR_INFO);
                        newEntityInfo.setVisitorInfo(visitorInfo);
                        newEntityInfoList.add(newEntityInfo);
                    }
                    // A new layout manager and adapter are created on every successful load
                    // instead of notifying an existing adapter.
                    visitorRecordRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                    NewMultiDelegateAdapter adapter = new NewMultiDelegateAdapter(newEntityInfoList);
                    visitorRecordRecyclerView.setAdapter(adapter);
                    Log.i(TAG, "onSuccess: 数据显示成功");
                }


            }

            @Override
            public void onError(Response<String> response) {
                // Only transport failures arrive here; server replies with a non-200 code go
                // through onSuccess.
                ToastUtils.showShort("获取访客记录列表失败，请检查网络");
                LogUtils.e("获取访客记录列表失败，请检查网络");
            }

        });
    }

    @Override
    public void onClick(View v) {
        // No view in this fragment has a case, so every click falls through to default.
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public int getResourceId() {
        // The inflated layout must contain visitor_record_recycler_view, which initView looks up.
        return R.layout.fragment_fangke;
    }


}

/*
 * Lets the user pick a community before binding a room. initData, which BaseActivity runs after
 * onCreate has found the views, posts to the community-list address, parses the reply into
 * communityList and shows the names in the same order. A tap uses its position to pick the
 * matching entry and opens BindRoomActivity for a result. A successful binding closes this page as
 * well.
 */
package com.vs.happykey.home.bindingcommunity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.CommunityName;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 选择小区：列出小区，点击后进入绑定房间页面
 */
public class CommunityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Request code that onActivityResult checks to tell the binding reply apart from other
     * results.
     */
    private static final int REQUEST_BIND_ROOM = 100;

    private TitleView ptPageTitle;
    private ListView lvCommunityList;

    /**
     * Starts empty rather than null, and is replaced as a whole by the parsed list, whose order
     * matches the adapter's names.
     */
    private List<CommunityName> communityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_list);
        ptPageTitle = findViewById(R.id.pt_page_title);
        lvCommunityList = findViewById(R.id.lv_community_list);
        lvCommunityList.setOnItemClickListener(this);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("选择小区");

        // The endpoint is sent an empty JSON object, "{}", as its body.
        JsonObject jsonObject = new JsonObject();
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        // tag(this) labels the request with this activity so it can be found or cancelled by that
        // tag.
        OkGo.<String>post(Constant.GET_COMMUNITY_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求小区列表无数据");
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // Any code other than 200 is an error. Its message is the errstr of the
                        // nested data object, or a generic text when data is absent.
                        if (object.getInteger("code") != 200) {
                            JSONObject data = JSONObject.parseObject(object.getString("data"));
                            ToastUtils.showShort(data == null ? "请求小区列表失败" : data.getString("errstr"));
                            return;
                        }
                        String data = object.getString("data");
                        // An empty data or "{}" means there are no communities, so the list gets
                        // no adapter and nothing can be tapped.
                        if (data == null || data.equals("") || data.equals("{}")) {
                            return;
                        }
                        communityList = JSONObject.parseArray(data, CommunityName.class);
                        List<String> names = new ArrayList<>();
                        for (int i = 0; i < communityList.size(); i++) {
                            names.add(communityList.get(i).getCommunityName());
                        }
                        lvCommunityList.setAdapter(new ArrayAdapter<>(CommunityListActivity.this,
                                android.R.layout.simple_list_item_1, names));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes communityList directly because names was built from it one to one.
        CommunityName community = communityList.get(position);
        Intent intent = new Intent(this, BindRoomActivity.class);
        // The id is put as a String, so BindRoomActivity has to read it with getStringExtra.
        intent.putExtra("communityId", String.valueOf(community.getCommunityID()));
        intent.putExtra("communityName", community.getCommunityName());
        startActivityForResult(intent, REQUEST_BIND_ROOM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // BindRoomActivity returns RESULT_OK with "result" = true once the server accepts the application.
        if (requestCode == REQUEST_BIND_ROOM && resultCode == Activity.RESULT_OK
                && data != null && data.getBooleanExtra("result", false)) {
            finish();
        }
    }
}

/*
 * Lists the door-opening records of the room bound on this device, twenty per page, with
 * pull-to-refresh and pull-up paging. The room is the BoundRoomInfo row with id 1 in LitePal.
 * initData, refreshData and loadMoreData each post that room's IDs with a page number to
 * Constant.GET_OPEN_DOOR_RECORD and parse the reply the same way. Records are wrapped in
 * NewEntityInfo items and appended to newEntityInfoList, the list the adapter is built on, while
 * pageCount tracks the page last asked for. Tapping a row opens OpenDoorRecordDetailsActivity with
 * that record's fields as extras.
 */
package com.vs.happykey.ui.home.unlock_record;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.bean.OpeningRecordInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class OpeningRecordActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.rv_opening_record_list)
    RecyclerView openingRecordRecyclerView; //开门记录列表

    @BindView(R.id.pt_page_title)
    TitleView ptPageTitle;

    @BindView(R.id.tv_current_room_address)
    TextView tvCurrentRoomAddress;  //当前房间地址

    @BindView(R.id.rl_current_room_address)
    RelativeLayout rlCurrentRoomAddress;

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout srlRefresh;

    /**
     * Stays null until a first page arrives with data. refreshData and loadMoreData test it to
     * decide whether initData must run instead of their own request.
     */
    private NewMultiDelegateAdapter newMultiDelegateAdapter;

    private String TAG = OpeningRecordActivity.class.getSimpleName();
    /**
     * Holds every row on screen in display order, so a click position indexes straight into it. A
     * refresh empties it, and each successful response appends to it.
     */
    private ArrayList<NewEntityInfo> newEntityInfoList = new ArrayList<>();
    /**
     * Zero-based page last requested. Example: after opening it is 0. A pull-up makes it 1 and
     * asks for current 1. If that request fails, onError sets it back to 0, so the next pull-up
     * asks for 1 again.
     */
    private int pageCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opening_record);
        ButterKnife.bind(this);    //绑定初始化控件
        UiUtils.setStatusBarColor(this, R.color.colorMain);    //设置状态栏的颜色
        initEvent();    //初始化事件
        // Listeners are attached after ButterKnife.bind, since srlRefresh is null until binding.
        initListener();
    }

    private void initListener() {
        srlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                refreshData();
            }
        });
        // Pull-up paging only appends pages, while pull-down in the listener above reloads from
        // page 0.
        srlRefresh.setOnLoadMoreListener(layout ->{
            loadMoreData();
        });
    }

    /**
     * Loads page 0 and is the only place the adapter is created. While the adapter is missing,
     * refreshData and loadMoreData call this again instead of their own requests.
     */
    @Override
    protected void initData() {

        //设置页面标题
        ptPageTitle.setTitleName("开门记录");
        // Only the row with id 1 is read. With no bound room the method stops before any request,
        // so the adapter stays null and the list stays empty.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if(boundRoomInfo == null){
            return;
        }
        String roomID = boundRoomInfo.getRoomID();  //获取当前房间的房间ID
        String communityID = boundRoomInfo.getCommunityID();

        // The community name and room number are joined with no separator between them.
        tvCurrentRoomAddress.setText(boundRoomInfo.getCommunityName() + boundRoomInfo.getRoomNum());
        JsonObject jsonObject = new JsonObject();

        //1.填入当前房间和社区的数据
        jsonObject.addProperty("roomID",roomID);
        jsonObject.addProperty("communityID",communityID);
        // This first request always asks for page 0 with 20 rows, the same page size the other two
        // requests use.
        jsonObject.addProperty("pageSize",20);
        jsonObject.addProperty("current",0);


        // The parameters are sent as a raw JSON body with this content type, built from the Gson
        // object's string form.
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(mediaType, json);

        //2.向服务器请求获取该房间的开门记录数据
        OkGo.<String>post(Constant.GET_OPEN_DOOR_RECORD)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //获取服务器返回的分页后的开门记录信息
                        String serverReturnData = response.body();
                        Log.i(TAG, serverReturnData);
                        LogUtils.e(serverReturnData);
                        //判断获取服务器数据是否异常
                        if (serverReturnData == null || serverReturnData.equals("")) {
                            LogUtils.e("获取开门记录数据异常1");
                            return;
                        }

                        //如果拿的数据有数据，将其解析
                        JSONObject jsonObject = JSONObject.parseObject(serverReturnData);

                        // The reply is read as an object with code and data, and data holds the
                        // record array under result. Only code 200 counts as success.
                        Integer code = jsonObject.getInteger("code");

                        //判断服务器返回数据是否正常，200 为正常返回
                        if (code != 200) {
                            LogUtils.e("获取开门记录数据异常2");
                            return;
                        }

                        //如果正常返回，解析服务器返回的数据
                        String data = jsonObject.getString("data");
                        // An empty data object returns before the adapter is created, so the next
                        // refresh or pull-up calls initData again.
                        if (data.equals("{}")) {
                            LogUtils.e("获取开门记录数据异常3");
                            return;
                        }

                        //开门记录列表信息
                        String result = JSONObject.parseObject(data).getString("result");

                        //解析开门记录数据，生成开门记录列表
                        List<OpeningRecordInfo> list = JSONObject.parseArray(result, OpeningRecordInfo.class);

                        // Records are appended in the order the server sent them, after any rows
                        // already in the list.
                        for (int i = 0; i < list.size(); i++) {
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.UNLOCK_RECORD_INFO);//展示的不同样式
                            newEntityInfo.setOpeningRecordInfo(list.get(i));
                            newEntityInfoList.add(newEntityInfo);
                        }

                        // The layout manager and adapter are set only here, on first success. From
                        // this point on newMultiDelegateAdapter is non-null, and the other two
                        // loaders use their own requests.
                        openingRecordRecyclerView.setLayoutManager(new LinearLayoutManager(OpeningRecordActivity.this));
                        newMultiDelegateAdapter = new NewMultiDelegateAdapter(newEntityInfoList);
                        openingRecordRecyclerView.setAdapter(newMultiDelegateAdapter);

                        // Extras come from the shown list (all pages so far), indexed by the
                        // clicked position. Their keys must match those read in
                        // OpenDoorRecordDetailsActivity.
                        newMultiDelegateAdapter.setOnItemClickListener((adapter, view, position) -> {
                            OpeningRecordInfo record = newEntityInfoList.get(position).getOpeningRecordInfo();
                            Intent intent = new Intent(OpeningRecordActivity.this, OpenDoorRecordDetailsActivity.class);
                            intent.putExtra("OpenDoorTime", record.getOpenDoorTime());  //开门时间戳
                            intent.putExtra("HouseGateName", record.getHouseGateName());    //门口机名称
                            intent.putExtra("UserType", record.getUserType());      //用户类型
                            intent.putExtra("OpenDoorType", record.getOpenDoorType());  //开门类型
                            intent.putExtra("CaptureImage",record.getCaptureImage());  //开门抓拍图片

                            startActivity(intent);
                        });



                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed first load leaves the adapter null, and pulling down or up
                        // retries through initData.
                        ToastUtils.showShort("获取开门记录失败，请检查网络");
                        LogUtils.e("获取开门记录失败，请检查网络");
                    }
                });

    }

    /**
     * Reloads the list from page 0. Each exit path ends the header animation with finishRefresh,
     * or the spinner would stay on screen.
     */
    private void refreshData(){
        //刷新时需要将之前的集合清零并重置页码
        newEntityInfoList.clear();
        pageCount = 0;
        if (newMultiDelegateAdapter == null) {
            // The first load failed, so there is no adapter yet: page 0 is loaded as on opening.
            srlRefresh.finishRefresh();
            initData();
            return;
        }
        // The emptied list is reported to the adapter before the request is sent, so the view
        // never draws rows that no longer exist while it waits.
        newMultiDelegateAdapter.notifyDataSetChanged();




        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if(boundRoomInfo ==null){
            // finishRefresh(200) closes the header after a 200 ms delay.
            srlRefresh.finishRefresh(200);
            return;
        }
        String roomID = boundRoomInfo.getRoomID();  //获取当前房间的房间ID
        String communityID = boundRoomInfo.getCommunityID();

        JsonObject jsonObject = new JsonObject();

        //1.填入当前房间和社区的数据
        jsonObject.addProperty("roomID",roomID);
        // pageCount was just reset, so this request asks for page 0.
        jsonObject.addProperty("communityID",communityID);
        //分页参数
        jsonObject.addProperty("current",pageCount);
        jsonObject.addProperty("pageSize",20);


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(mediaType, json);

        //2.向服务器请求获取该房间的开门记录数据
        OkGo.<String>post(Constant.GET_OPEN_DOOR_RECORD)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //获取服务器返回的分页后的开门记录信息
                        String serverReturnData = response.body();
                        //判断获取服务器数据是否异常
                        if (serverReturnData == null || serverReturnData.equals("")) {
                            LogUtils.e("获取开门记录数据异常1");
                            srlRefresh.finishRefresh();
                            return;
                        }

                        //如果拿的数据有数据，将其解析
                        JSONObject jsonObject = JSONObject.parseObject(serverReturnData);

                        Integer code = jsonObject.getInteger("code");

                        //判断服务器返回数据是否正常，200 为正常返回
                        if (code != 200) {
                            LogUtils.e("获取开门记录数据异常2");
                            srlRefresh.finishRefresh();
                            return;
                        }

                        //如果正常返回，解析服务器返回的数据
                        String data = jsonObject.getString("data");
                        if (data.equals("{}")) {
                            LogUtils.e("获取开门记录数据异常3");
                            srlRefresh.finishRefresh();
                            return;
                        }

                        //开门记录列表信息
                        String result = JSONObject.parseObject(data).getString("result");

                        //解析开门记录数据，生成开门记录列表
                        List<OpeningRecordInfo> list = JSONObject.parseArray(result, OpeningRecordInfo.class);


                        // Rows go into the list emptied above, so after a refresh it holds page 0
                        // only.
                        for (int i = 0; i < list.size(); i++) {
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.UNLOCK_RECORD_INFO);//展示的不同样式
                            newEntityInfo.setOpeningRecordInfo(list.get(i));
                            newEntityInfoList.add(newEntityInfo);
                        }

                        // The adapter is redrawn before the header closes, so the new rows are in
                        // place when the spinner goes away.
                        newMultiDelegateAdapter.notifyDataSetChanged();
                        srlRefresh.finishRefresh();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        srlRefresh.finishRefresh();
                        ToastUtils.showShort("获取开门记录失败，请检查网络");
                        LogUtils.e("获取开门记录失败，请检查网络");
                    }
                });

    }

    /**
     * Asks for the page after pageCount and appends it. pageCount is raised before the request and
     * lowered again in onError, so after a success it names the page just added.
     */
    private void loadMoreData(){
        Log.i(TAG, "loadMoreData: 1");
        if (newMultiDelegateAdapter == null) {
            // The first load failed, so there is no adapter yet: page 0 is loaded as on opening.
            srlRefresh.finishLoadMore();
            initData();
            return;
        }
        pageCount++;

        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if(boundRoomInfo ==null){
            // finishLoadMore(200) closes the footer after a 200 ms delay.
            srlRefresh.finishLoadMore(200);
            return;
        }
        String roomID = boundRoomInfo.getRoomID();  //获取当前房间的房间ID
        String communityID = boundRoomInfo.getCommunityID();


        JsonObject jsonObject = new JsonObject();

        //1.填入当前房间和社区的数据
        jsonObject.addProperty("roomID",roomID);
        jsonObject.addProperty("communityID",communityID);
        //分页参数
        jsonObject.addProperty("pageSize",20);
        // The page number is the value just incremented, for example 1 on the first pull-up after
        // opening or after a refresh.
        jsonObject.addProperty("current",pageCount);


        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        String json = jsonObject.toString();
        RequestBody body = RequestBody.create(mediaType, json);

        //2.向服务器请求获取该房间的开门记录数据
        OkGo.<String>post(Constant.GET_OPEN_DOOR_RECORD)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        //获取服务器返回的分页后的开门记录信息
                        String serverReturnData = response.body();
                        //判断获取服务器数据是否异常
                        if (serverReturnData == null || serverReturnData.equals("")) {
                            LogUtils.e("获取开门记录数据异常1");
                            srlRefresh.finishLoadMore();
                            return;
                        }

                        //如果拿的数据有数据，将其解析
                        JSONObject jsonObject = JSONObject.parseObject(serverReturnData);

                        Integer code = jsonObject.getInteger("code");

                        //判断服务器返回数据是否正常，200 为正常返回
                        if (code != 200) {
                            LogUtils.e("获取开门记录数据异常2");
                            srlRefresh.finishLoadMore();
                            return;
                        }

                        //如果正常返回，解析服务器返回的数据
                        String data = jsonObject.getString("data");
                        if (data.equals("{}")) {
                            LogUtils.e("获取开门记录数据异常3");
                            srlRefresh.finishLoadMore();
                            return;
                        }

                        // Lets a pull-up start even when the rows do not fill the screen. It is
                        // switched on only after a load-more reply that carries data.
                        srlRefresh.setEnableLoadMoreWhenContentNotFull(true);

                        //开门记录列表信息
                        String result = JSONObject.parseObject(data).getString("result");

                        //解析开门记录数据，生成开门记录列表
                        List<OpeningRecordInfo> list = JSONObject.parseArray(result, OpeningRecordInfo.class);

                        Log.i(TAG, String.format("新记录%s", list.size()));


                        for (int i = 0; i < list.size(); i++) {
                            NewEntityInfo newEntityInfo = new NewEntityInfo();
                            newEntityInfo.setType(NewEntityInfo.UNLOCK_RECORD_INFO);//展示的不同样式
                            newEntityInfo.setOpeningRecordInfo(list.get(i));
                            newEntityInfoList.add(newEntityInfo);
                        }

                        // New rows sit at the end of the list, so existing positions, and the
                        // click indices that read them, stay unchanged.
                        newMultiDelegateAdapter.notifyDataSetChanged();
                        srlRefresh.finishRefresh();
                        srlRefresh.finishLoadMore();

                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The page was not received, so the next load-more asks for it again.
                        pageCount--;
                        srlRefresh.finishLoadMore();
                        ToastUtils.showShort("获取开门记录失败，请检查网络");
                        LogUtils.e("获取开门记录失败，请检查网络");
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // Only the return icon's id is handled, and it closes this screen. Any other id is
        // ignored.
        switch (v.getId()) {
            case R.id.iv_title_return:
                finish();
                break;
        }
    }

    private void initEvent() {

    }
}

/*
 * Shows the home screen. It binds the views, makes itself the click handler for the service tiles,
 * and starts four independent POST requests that fill the current room address, the ad banner, a
 * notice list and the latest notice title. Three requests read the community ID from the locally
 * stored BoundRoomInfo row 1, and the fourth reads the user ID from the account table; a missing
 * row skips that request. Responses arrive asynchronously in no fixed order, and each callback
 * writes straight into its own view. Taps on the tiles open other activities through onClick.
 */
package com.vs.happykey.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.CallPropertyActivity;
import com.vs.happykey.bean.BannerImageInfo;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.bean.CommunityNoticeInfo;
import com.vs.happykey.bean.NewEntityInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.home.bindingcommunity.CommunityListActivity;
import com.vs.happykey.ui.home.community_notice.CommunityNoticeListActivity;
import com.vs.happykey.ui.home.device_preview.DeviceListActivity;
import com.vs.happykey.ui.home.gethome_notification.GetHomeNotificationActivity;
import com.vs.happykey.ui.home.unlock_record.OpeningRecordActivity;
import com.vs.happykey.ui.home.visitor_invite.VisitorInviteActivity;
import com.vs.happykey.view.ImageCycleView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class HomeFragment extends Fragment implements View.OnClickListener {
    private String TAG = HomeFragment.class.getSimpleName();
    private ArrayList<NewEntityInfo> addedServiceEntityList = new ArrayList<>();
    /**
     * Receives notice contents from initNotice; entries are appended on each successful response
     * and never cleared here.
     */
    private ArrayList<String> noticeList = new ArrayList<>();

    @BindView(R.id.tv_current_community)
    TextView tvCurrentCommunity;
    @BindView(R.id.ll_current_community)
    LinearLayout llCurrentCommunity;
    @BindView(R.id.rl_visitor)
    RelativeLayout rlVisitor;
    @BindView(R.id.rl_reminder)
    RelativeLayout rlReminder;
    @BindView(R.id.rl_notice)
    RelativeLayout rlNotice;
    @BindView(R.id.rl_record)
    RelativeLayout rlRecord;
    @BindView(R.id.rl_device_list)
    RelativeLayout rlDeviceList;
    @BindView(R.id.rl_call_property)
    RelativeLayout rlCallProperty;
    @BindView(R.id.tv_notice_new_text)
    TextView tvNoticeNewText;
    @BindView(R.id.rl_announcement_new)
    RelativeLayout rlAnnouncementNew;
    @BindView(R.id.vp)
    ImageCycleView vp;

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_home, container,false);
        // Binding must come first, because initEvent and the request callbacks use the annotated
        // fields, which stay null until bound.
        ButterKnife.bind(this, view);
        Log.i(TAG, "onCreateView: ");
        initEvent();
        initData();
        return view;
    }

    /**
     * Fires the four requests one after another without waiting; none depends on another's
     * response, so reordering these calls only changes the send order.
     */
    private void initData() {
        initBoundCommunityInfo();
        initBanner();
        initNotice();
        initNewNotice();
    }

    /**
     * Fetches the newest notice for the bound community and puts its title into tvNoticeNewText.
     */
    private void initNewNotice() {
        // Row 1 of BoundRoomInfo supplies the community ID; if it is absent the method returns
        // before any request, leaving the title unchanged.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo==null){
            Log.e(TAG, "initNotice: 房屋绑定信息表为空");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID",communityID);
        // The JSON object is sent as the raw request body with a UTF-8 JSON media type rather than
        // as form fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.GET_LATEST_NOTICE_CONTENT)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogUtils.i("response: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        String code = jsonObject.getString("code");
                        // The code is compared as a string, so a numeric 200 in the JSON still
                        // matches after conversion; any other code leaves the title untouched.
                        if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            String noticeTitle = data.getString("noticeTitle");
                            tvNoticeNewText.setText(noticeTitle);
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure shows a short toast and a log entry, and leaves the
                        // view as it was.
                        ToastUtils.showShort("登录失败，请检查网络");
                        LogUtils.e("登录失败，请检查网络");
                    }
                });
    }

    /**
     * Fetches every room bound to the user and shows the address of the current one in
     * tvCurrentCommunity.
     */
    private void initBoundCommunityInfo() {
        JsonObject jsonObject = new JsonObject();
        // The user ID comes from account row 1 of the local table; without it the request is skipped.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        if (userAccountTable == null) {
            return;
        }
        String userID = userAccountTable.getUserID();
        jsonObject.addProperty("userID",userID);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.GET_ROOM_INFO_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // Each failure check returns early and logs a distinct message, so the
                        // displayed address keeps its old text: empty body, non-200 code, then
                        // missing data or an empty object.
                        if (body==null||body.equals("")){
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        Integer code = jsonObject.getInteger("code");
                        if (code != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // An empty object "{}" here means there are no rooms; only an array can be
                        // parsed into the list below.
                        if (data==null||data.equals("{}")){
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }
                        List<BoundRoomInfo> boundRoomInfoList = JSONObject.parseArray(data, BoundRoomInfo.class);
                        if (boundRoomInfoList==null||boundRoomInfoList.size()==0){
                            return;
                        }
                        // The current room (row 1) is shown when the list holds it, else the first room returned.
                        BoundRoomInfo boundRoomInfo = boundRoomInfoList.get(0);
                        BoundRoomInfo currentRoom = LitePal.find(BoundRoomInfo.class, 1);
                        // For a returned list [A, B, C] and a stored row 1 whose roomID equals
                        // B's, B is shown; with no row 1 or no match, A is shown. The loop keeps
                        // going after a match, so the last matching entry wins if IDs repeat.
                        for (int i = 0; currentRoom != null && i < boundRoomInfoList.size(); i++) {
                            if (boundRoomInfoList.get(i).getRoomID().equals(currentRoom.getRoomID())) {
                                boundRoomInfo = boundRoomInfoList.get(i);
                            }
                        }
                        String roomAddress = boundRoomInfo.getRoomAddress();
                        tvCurrentCommunity.setText(roomAddress);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }


    /**
     * Loads ad images for the bound community and hands their full URLs to the cycling banner
     * view.
     */
    private void initBanner() {
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo==null){
            Log.e(TAG, "initNotice: 房屋绑定信息表为空");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID",communityID);
        // adType is sent as the string value 2, not as a number.
        jsonObject.addProperty("adType","2");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.GET_AD_BANNER_IMAGES)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogUtils.i("response: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            String data = jsonObject.getString("data");
                            List<BannerImageInfo> bannerImageInfoList = JSONObject.parseArray(data, BannerImageInfo.class);
                            ArrayList<String> imageUrlList = new ArrayList<>();
                            for (int i = 0; i < bannerImageInfoList.size(); i++) {
                                String image = bannerImageInfoList.get(i).getImage();
                                // Each URL is the image base address with the returned path
                                // appended, so a path of x.png becomes IMAGE_BASE_URL followed by
                                // x.png.
                                String imageUrl = Constant.IMAGE_BASE_URL+image;
                                imageUrlList.add(imageUrl);
                            }
                            // The list replaces the banner's images; tapping an image does nothing
                            // because the listener body is empty.
                            vp.setImageResources(imageUrlList, new ImageCycleView.ImageCycleViewListener() {
                                @Override
                                public void onImageClick(int position, View imageView) {

                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("登录失败，请检查网络");
                        LogUtils.e("登录失败，请检查网络");
                    }
                });
    }

    /**
     * Requests the first page of up to 20 notices for the bound community and appends each
     * notice's content to noticeList.
     */
    private void initNotice() {
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo==null){
            Log.e(TAG, "initNotice: 房屋绑定信息表为空");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID",communityID);
        // pageSize and current ask for page 1 with 20 entries; later pages are not requested here.
        jsonObject.addProperty("pageSize",20);
        jsonObject.addProperty("current",1);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.GET_COMMUNITY_NOTICE_LIST)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        LogUtils.i("response: " + body);
                        JSONObject jsonObject = JSONObject.parseObject(body);
                        String code = jsonObject.getString("code");
                        if (code.equals("200")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            // A missing data object ends the callback without touching noticeList.
                            if (data == null){
                                return;
                            }
                            JSONArray result = data.getJSONArray("result");
                            String jsonString = result.toJSONString();
                            List<CommunityNoticeInfo> noticeInfoList = JSONObject.parseArray(jsonString, CommunityNoticeInfo.class);
                            // Contents are appended in server order; repeated responses add the
                            // same texts again.
                            for (int i = 0; i < noticeInfoList.size(); i++) {
                                CommunityNoticeInfo communityNoticeInfo = noticeInfoList.get(i);
                                String noticeContent = communityNoticeInfo.getNoticeContent();
                                noticeList.add(noticeContent);

                            }

                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("登录失败，请检查网络");
                        LogUtils.e("登录失败，请检查网络");
                    }
                });
    }

    /**
     * Makes this fragment the single handler for all eight tappable areas; onClick tells them
     * apart by view ID.
     */
    private void initEvent() {
        llCurrentCommunity.setOnClickListener(this);
        rlVisitor.setOnClickListener(this);
        rlReminder.setOnClickListener(this);
        rlNotice.setOnClickListener(this);
        rlAnnouncementNew.setOnClickListener(this);
        rlRecord.setOnClickListener(this);
        rlDeviceList.setOnClickListener(this);
        rlCallProperty.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One explicit intent is built per tap and given its target class in the matching case; an
        // unlisted ID starts nothing.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_current_community:
                intent.setClass(getActivity(),CommunityListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_visitor:
                intent.setClass(getActivity(),VisitorInviteActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_reminder:
                intent.setClass(getActivity(),GetHomeNotificationActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_notice:
                intent.setClass(getActivity(),CommunityNoticeListActivity.class);
                startActivity(intent);
                break;
            // The latest-notice banner opens the same list as the notice tile.
            case R.id.rl_announcement_new:
                intent.setClass(getActivity(),CommunityNoticeListActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_call_property:
                intent.setClass(getActivity(),CallPropertyActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_record:
                intent.setClass(getActivity(),OpeningRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_device_list:
                intent.setClass(getActivity(),DeviceListActivity.class);
                // The device list receives whatever ArrayList is cached in memory under
                // boundDeviceList; if nothing is cached, the extra carries null.
                ArrayList boundDeviceList = CacheMemoryUtils.getInstance().get("boundDeviceList");
                intent.putExtra("boundDeviceList",boundDeviceList);
                startActivity(intent);
                break;
        }
    }

}

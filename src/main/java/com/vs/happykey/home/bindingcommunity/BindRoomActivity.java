/*
 * Lets a signed-in user apply to bind to a room by drilling down through building, unit and room,
 * then posting that choice with a name, user type and expiry. Each picker click posts JSON to the
 * server, keeps the parsed "data" array in buildList, unitList or roomList, and hands that list
 * plus a target TextView to a dialog. The next step reads that TextView's text and matches it by
 * name against the kept list to get the id it sends, so the steps must run in order. A successful
 * bind returns RESULT_OK with "result" true to the caller and finishes.
 */
package com.vs.happykey.home.bindingcommunity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.HouseInfoTable;
import com.vs.happykey.dao.RoomInfoTable;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.DataListDialog;
import com.vs.happykey.view.DataListDialog2;
import com.vs.happykey.view.DataListDialog3;
import com.vs.happykey.view.TitleView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 *
 * Binding room
 */
@SuppressWarnings("all")
public class BindRoomActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled in by BindRoomActivity_ViewBinding when ButterKnife.bind runs; package-private
     * because that class assigns them directly, and null until then.
     */
    TitleView titleView;
    RelativeLayout rlBuilding;
    RelativeLayout rlUnit;
    RelativeLayout rlRoom;
    EditText etUserName;
    RelativeLayout rlUserType;
    Button btnBind;
    TextView tvCommunityName;
    TextView tvBuilding;
    TextView tvUnit;
    TextView tvRoom;
    TextView tvUserType;
    TextView tvUserInvalidTime;
    RelativeLayout rlUserInvalidTime;


    /**
     * Set by the room step from the unit text and sent again in the bind request; it is not reset
     * before matching, so when the unit text matches nothing an id from an earlier match stays in
     * place.
     */
    private Long unitID = 0L;
    /**
     * Recomputed from the room text on every bind click; only a value above 0 lets the bind
     * request go out.
     */
    private int roomID = 0;
    /**
     * Each list stays null until its server response arrives, and the next step refuses to start
     * while it is null; a later response replaces it whole.
     */
    private List<HouseInfoTable> buildList;
    private List<HouseInfoTable> unitList;
    private List<RoomInfoTable> roomList;
    /**
     * Looked up once, when the activity object is constructed, from the locally stored account
     * row; it is null when no row with that id exists, which the bind step checks before use.
     */
    private UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
    private String communityId;
    private String communityName;
    private String TAG = BindRoomActivity.class.getSimpleName();

    private ArrayList<BoundDeviceInfo> boundDeviceList;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_room);
        // Must follow setContentView so the views exist, and precede initEvent, which sets
        // listeners on the bound fields.
        ButterKnife.bind(this);
        // Both extras are null when the caller did not put them; communityId is sent as a string
        // in every request.
        communityId = getIntent().getStringExtra("communityId");
        communityName = getIntent().getStringExtra("communityName");
        initEvent();
    }

    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        titleView.setTitleName("绑定房间");
        tvCommunityName.setText(communityName);
        // Shows today's date as the default expiry, in the same yyyy-MM-dd pattern the bind step
        // parses back into a timestamp.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        tvUserInvalidTime.setText(sdf.format(new Date()));
    }

    /**
     * Routes clicks on all six interactive views to the single onClick below, which dispatches on
     * the view id.
     */
    private void initEvent() {
        rlBuilding.setOnClickListener(this);
        rlUnit.setOnClickListener(this);
        rlRoom.setOnClickListener(this);
        rlUserType.setOnClickListener(this);
        btnBind.setOnClickListener(this);
        rlUserInvalidTime.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_building:
                // Sends {"CommunityID": communityId} to get the buildings of this community.
                JsonObject buildingObject = new JsonObject();
                buildingObject.addProperty("CommunityID", communityId);
                RequestBody buildingBody = RequestBody.create(MediaType.
                        parse("application/json; charset=utf-8"), buildingObject.toString());
                OkGo.<String>post(Constant.GET_BUILD_LIST)
                        .tag(this)
                        .upRequestBody(buildingBody)
                        .execute(new StringCallback() {
                            @Override
                            public void onSuccess(Response<String> response) {
                                String body = response.body();

                                // A null or empty body is only logged; the user sees nothing.
                                if (body != null && !body.equals("")) {
                                    LogUtils.i("body: " + body);
                                    JSONObject jsonObject = JSONObject.parseObject(body);

                                    int errorCode = jsonObject.getInteger("code");
                                    if (errorCode != 200) {
                                        LogUtils.e("请求小区列表数据失败");
                                        return;
                                    }
                                    // data holds the JSON array text; when it is null or empty the
                                    // handler returns with no message and buildList keeps its
                                    // previous value.
                                    String data = jsonObject.getString("data");
                                    if (data == null) {
                                        return;
                                    }
                                    if (data.equals("")) {
                                        return;
                                    }
                                    buildList = JSONObject.parseArray(data, HouseInfoTable.class);
                                    // The dialog gets tvBuilding as its target; the unit step
                                    // finds the chosen building by comparing that view's text with
                                    // the names in buildList.
                                    DataListDialog dialog = new DataListDialog(BindRoomActivity.this,
                                            R.layout.view_dialog_content, buildList,tvBuilding);
                                    dialog.show();
                                } else {
                                    LogUtils.e("请求小区列表无数据");
                                }
                            }

                            @Override
                            public void onError(Response<String> response) {
                                ToastUtils.showShort("请求网络出错");
                            }
                        });
                break;

            case R.id.rl_unit:
                // Stays 0 when no building name equals the shown text, and then no request is made
                // and no message is shown.
                Long buildID = 0L;
                if (buildList == null) {
                    ToastUtils.showShort("请先选择楼栋");
                    return;
                }
                // The loop does not stop at the first hit, so if two buildings share a name the
                // later one's id is used.
                for (int i = 0; i < buildList.size(); i++) {
                    if (buildList.get(i).getHouseName().equals(tvBuilding.getText().toString())) {
                        buildID = buildList.get(i).getHouseID();
                    }
                }
                if (buildID > 0) {
                    JsonObject unitObject = new JsonObject();
                    unitObject.addProperty("CommunityID", communityId);
                    // Body becomes {"CommunityID": ..., "BuildingID": ...}, with BuildingID added
                    // as a number.
                    unitObject.addProperty("BuildingID", buildID);
                    RequestBody unitBody = RequestBody.create(MediaType.
                            parse("application/json; charset=utf-8"), unitObject.toString());
                    OkGo.<String>post(Constant.GET_UNIT_LIST)
                            .tag(this)
                            .upRequestBody(unitBody)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();

                                    if (body != null && !body.equals("")) {
                                        LogUtils.i("body: " + body);
                                        JSONObject jsonObject = JSONObject.parseObject(body);

                                        int errorCode = jsonObject.getInteger("code");
                                        if (errorCode != 200) {
                                            LogUtils.e("请求小区列表数据失败");
                                            return;
                                        }
                                        String data = jsonObject.getString("data");
                                        if (data == null) {
                                            return;
                                        }
                                        if (data.equals("")) {
                                            return;
                                        }
                                        // Units also parse as HouseInfoTable. They are kept apart
                                        // in unitList, which the room step reads.
                                        unitList = JSONObject.parseArray(data, HouseInfoTable.class);
                                        DataListDialog dialog1 = new DataListDialog(BindRoomActivity.this,
                                                R.layout.view_dialog_content, unitList,tvUnit);
                                        dialog1.show();
                                    } else {
                                        LogUtils.e("请求小区列表无数据");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    ToastUtils.showShort("请求网络出错");
                                }
                            });
                }
                break;
            case R.id.rl_room:
                // unitList exists only after a unit response, which in turn needs a chosen
                // building.
                if(unitList == null) {
                    ToastUtils.showShort("请先选择单元");
                    return;
                }
                // Same last-match-wins name lookup as the building step, here against the text of
                // tvUnit.
                for (int i = 0; i < unitList.size(); i++) {
                    if (unitList.get(i).getHouseName().equals(tvUnit.getText().toString())) {
                        unitID = unitList.get(i).getHouseID();
                    }
                }
                // No request and no message when no unit ever matched and unitID is still 0.
                if (unitID > 0) {
                    JsonObject roomObject = new JsonObject();
                    roomObject.addProperty("CommunityID", communityId);
                    roomObject.addProperty("UnitID", unitID);
                    RequestBody roomBody = RequestBody.create(MediaType.
                            parse("application/json; charset=utf-8"), roomObject.toString());
                    OkGo.<String>post(Constant.GET_ROOM_LIST)
                            .tag(this)
                            .upRequestBody(roomBody)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();

                                    if (body != null && !body.equals("")) {
                                        LogUtils.i("body: " + body);
                                        JSONObject jsonObject = JSONObject.parseObject(body);

                                        int errorCode = jsonObject.getInteger("code");
                                        if (errorCode != 200) {
                                            LogUtils.e("请求小区列表数据失败");
                                            return;
                                        }
                                        String data = jsonObject.getString("data");
                                        if (data == null) {
                                            return;
                                        }
                                        if (data.equals("")) {
                                            return;
                                        }
                                        // Rooms parse as RoomInfoTable; the bind step later
                                        // matches their room numbers against the text of tvRoom.
                                        roomList = JSONObject.parseArray(data, RoomInfoTable.class);
                                        DataListDialog2 dialog1 = new DataListDialog2(BindRoomActivity.this,
                                                R.layout.view_dialog_content, roomList,tvRoom);
                                        dialog1.show();
                                    } else {
                                        LogUtils.e("请求小区列表无数据");
                                    }
                                }

                                @Override
                                public void onError(Response<String> response) {
                                    ToastUtils.showShort("请求网络出错");
                                }
                            });
                }
                break;
            case R.id.rl_user_type:
                // These labels must equal the cases in getUserType exactly, or the bind step sees
                // an empty type and stops.
                ArrayList<String> userType = new ArrayList<>();
                userType.add("业主");
                userType.add("租客");
                userType.add("家庭成员");
                // Besides the target text view, the dialog also receives the expiry-date row.
                DataListDialog3 dialog3 = new DataListDialog3(BindRoomActivity.this,
                        R.layout.view_dialog_content, userType,tvUserType,rlUserInvalidTime);
                dialog3.show();
                break;
            case R.id.btn_bind:
                // Checks run in order: stored account, room list, name, user type; the first
                // failure shows a toast and stops the click.
                if (userAccountTable == null) {
                    Log.i(TAG, "userAccountTable: 为null");
                    ToastUtils.showShort("用户ID所在表为null");
                    return;
                }
                String roomNum = tvRoom.getText().toString();
                if(roomList == null) {
                    ToastUtils.showShort("请先选择房屋");
                    return;
                }
                // Matches on room number text; the last equal entry wins, and no match leaves it 0.
                roomID = 0;
                for (int i = 0; i < roomList.size(); i++) {
                    if (roomList.get(i).getRoomNum().equals(roomNum)) {
                        roomID = roomList.get(i).getRoomID();
                    }
                }

                // Because of trim(), a name made only of spaces counts as empty.
                String userName = etUserName.getText().toString().trim();
                if(userName.equals("")) {
                    ToastUtils.showShort("请填写您的真实姓名");
                    return;
                }
                // Empty when no label is chosen or the text is unknown; otherwise "1", "3" or "4".
                String type = getUserType();
                if(type.equals("")) {
                    ToastUtils.showShort("请选择您的身份类型");
                    return;
                }

                // Default expiry is the current moment moved 60 calendar years ahead, in epoch
                // milliseconds, used for every type except tenants.
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.YEAR, 60);
                long invalidTime = calendar.getTime().getTime();

                // Tenants (type code 4) use the selected expiry date
                if (type.equals(String.valueOf(4)))
                    invalidTime = TimestampUtil.getTimestampFromDate(tvUserInvalidTime.getText().toString().trim(),
                            "yyyy-MM-dd");

                // When no room number matched, roomID is 0 and the click ends here without any
                // message.
                if (roomID > 0) {
                    // userType goes out as the string code and invalidTime as a long millisecond
                    // value; unitID is whatever the last room-step match set.
                    JsonObject bindObject = new JsonObject();
                    bindObject.addProperty("communityID", communityId);
                    bindObject.addProperty("unitID", unitID);
                    bindObject.addProperty("roomID", roomID);
                    bindObject.addProperty("userID", userAccountTable.getUserID());
                    bindObject.addProperty("userName", userName);
                    bindObject.addProperty("userType", type);
                    bindObject.addProperty("invalidTime", invalidTime);
                    RequestBody bindBody = RequestBody.create(MediaType.
                            parse("application/json; charset=utf-8"), bindObject.toString());
                    OkGo.<String>post(Constant.REQUEST_BINDING_ROOM)
                            .tag(this)
                            .upRequestBody(bindBody)
                            .execute(new StringCallback() {
                                @Override
                                public void onSuccess(Response<String> response) {
                                    String body = response.body();

                                    if (body != null && !body.equals("")) {
                                        JSONObject jsonObject = JSONObject.parseObject(body);
                                        int errorCode = jsonObject.getInteger("code");
                                        // On failure the server's data field is read as a JSON
                                        // object whose errstr text is shown to the user.
                                        if (errorCode != 200) {
                                            String data = jsonObject.getString("data");
                                            LogUtils.e(data);
                                            JSONObject dataObject =JSONObject.parseObject(data);
                                            String errstr = dataObject.getString("errstr");
                                            ToastUtils.showShort(errstr);
                                        }else {
                                            // Success only means the application was accepted; the
                                            // toast asks the user to wait for approval.
                                            ToastUtils.showLong("申请成功！请等待审批通过");

                                            // The caller receives RESULT_OK with the boolean extra
                                            // "result" set to true, then this screen closes.
                                            Intent resultIntent = new Intent();
                                            resultIntent.putExtra("result", true);
                                            setResult(Activity.RESULT_OK, resultIntent);
                                            finish();
                                        }
                                    } else {
                                        LogUtils.e("请求小区列表无数据");
                                    }

                                }

                                @Override
                                public void onError(Response<String> response) {
                                    ToastUtils.showShort("请求网络出错");
                                }
                            });
                }
                break;
            case R.id.rl_user_invalid_time:
                showTimePicker();
                break;
        }
    }



    /**
     * Opens a year-month-day picker for the expiry; confirming writes the date into
     * tvUserInvalidTime, which the bind step parses for tenants.
     */
    private void showTimePicker() {

        // Outside taps do not cancel this picker, so only its cancel or confirm buttons close it.
        TimePickerView pvTime = new TimePickerBuilder(BindRoomActivity.this, new OnTimeSelectListener() {
            @Override

            public void onTimeSelect(Date date, View v) {
                // Same pattern as the default set in initData, so TimestampUtil can parse either
                // value with "yyyy-MM-dd".
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                tvUserInvalidTime.setText(sdf.format(date));
            }
        })
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                .setSubmitText("确定")
                .setTitleSize(14)
                .setTitleText("选择到期日期")
                .setOutSideCancelable(false)
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                .setTitleBgColor(Color.WHITE)
                .setSubmitColor(Color.BLUE)
                .setCancelColor(Color.BLACK)
                .setBgColor(Color.WHITE)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                .isDialog(false)
                .build();
        pvTime.show();

    }

    /**
     * Maps the shown label to the code sent as userType: 业主 gives "1", 家庭成员 "3" and 租客 "4"; any
     * other text, including an unset label, gives "".
     */
    private String getUserType() {
        String userTypeLabel = tvUserType.getText().toString().trim();
        switch(userTypeLabel) {
            case "业主":
                return String.valueOf(1);
            case "家庭成员":
                return String.valueOf(3);
            case "租客":
                return String.valueOf(4);
        }
        return "";
    }
}

/*
 * Collects a visitor's name, sex, phone number and visit dates, posts them to the server to create
 * a visitor password, and opens VisitorCodeActivity with the returned password. onCreate binds the
 * views and sets up the sex toggle. initData, overriding BaseActivity's method, fills in default
 * dates and the bound community's labels. onClick sends clicks to the date picker, the record
 * list, back, or saveVisitorInfo. saveVisitorInfo validates the input, reads the bound room (id 1)
 * and user records from LitePal and enqueues the request. The two date TextViews are shared state:
 * the picker writes them and saveVisitorInfo parses them back.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.retrofit.RetrofitRequest;
import com.vs.happykey.utils.TimestampUtil;
import com.vs.happykey.utils.UiUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.litepal.LitePal;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitorInviteActivity extends BaseActivity {

    private static final String TAG = "VisitorInviteActivity";
    /**
     * Package-private so VisitorInviteActivity_ViewBinding can assign them when ButterKnife.bind
     * runs in onCreate.
     */
    EditText etVisitorName;
    TextView tvVisitorSex;
    ImageView ivVisitorSex;
    EditText etVisitorPhoneNumber;
    EditText etVisitorLicensePlateNumber;

    TextView tvVisitTime;
    RelativeLayout rlVisitTime;
    TextView tvValidTime;
    TextView tvCreateVisitorCode;
    TextView tvCommunityName;
    TextView tvCommunityAddress;

    RelativeLayout rlValidTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_invite);
        ButterKnife.bind(this);
        UiUtils.setStatusBarColor(this, R.color.colorMain);
        // 默认选择男士。
        ivVisitorSex.setSelected(true);
        // The selected state means 男士. The label text is kept in step with it, because
        // saveVisitorInfo reads the text and not the selected state.
        ivVisitorSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ivVisitorSex.isSelected()) {
                    ivVisitorSex.setSelected(false);
                    ToastUtils.showShort("选择了女士");
                    tvVisitorSex.setText("女士");
                } else {
                    ivVisitorSex.setSelected(true);
                    ToastUtils.showShort("选择了男士");
                    tvVisitorSex.setText("男士");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // 默认到访时间设置为当前时间。
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Both dates use the same "yyyy-MM-dd" pattern that saveVisitorInfo parses. Calendar.add
        // rolls over months and years, so Dec 31 yields Jan 1 of the next year as the default end
        // date.
        tvVisitTime.setText(sdf.format(new Date()));
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 1);
        Date date = calendar.getTime();
        tvValidTime.setText(sdf.format(date));
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        // Without a bound room, the community labels keep whatever the layout shows.
        if (boundRoomInfo != null) {
            tvCommunityName.setText(boundRoomInfo.getCommunityName());
            tvCommunityAddress.setText(boundRoomInfo.getAddressDesc());
        }
    }

    public void onClick(View v) {
        // Each case matches a view id in the layout. The two date rows share chooseTime and differ
        // only in which TextView receives the result.
        switch (v.getId()) {
            // 返回。
            case R.id.iv_back:
                finish();
                break;
            // 生成访客密码。
            case R.id.tv_create_visitor_code:
                saveVisitorInfo();
                break;
            // 访问时间。
            case R.id.rl_visit_time:
                chooseTime(tvVisitTime);
                break;
            // 截至时间。
            case R.id.rl_valid_time:
                chooseTime(tvValidTime);
                break;
            case R.id.tv_record:
                startActivity(new Intent(getApplicationContext(), VisitorRecordActivity.class));
                break;
        }
    }

    private void saveVisitorInfo() {
        // 姓名。
        String visitorName = etVisitorName.getText().toString().trim();
        // The checks run in order (name, phone present, phone format, bound room), and each
        // failure shows a toast and returns before any request is built.
        if (visitorName.equals("")) {
            ToastUtils.showShort("请输入访客姓名");
            return;
        }
        // 性别（1代表男，0代表女，默认为1）。
        String visitorSexString = tvVisitorSex.getText().toString().trim();
        // The sex comes from the label text, so the code follows whatever the toggle last wrote
        // there.
        int visitorSex = getVisitorSexCode(visitorSexString);
        // 手机号。
        String phoneNum = etVisitorPhoneNumber.getText().toString().trim();
        if (phoneNum.equals("")) {
            ToastUtils.showShort("请输入访客手机号");
            return;
        } else {
            if (!RegexUtils.isMobileSimple(phoneNum)) {
                ToastUtils.showShort("手机号格式错误，请重新输入");
                return;
            }
        }
        // 到访时间（时间戳）。
        long visitTime = TimestampUtil.getTimestampFromDate(tvVisitTime.getText().toString().trim(), "yyyy-MM-dd");
        // 结束时间（时间戳）。
        long invalidTime = TimestampUtil.getTimestampFromDate(tvValidTime.getText().toString().trim(), "yyyy-MM-dd");

        // The room record is read again here, not reused from initData, so a room bound after the
        // screen opened is still picked up.
        BoundRoomInfo boundRoomInfo = LitePal.find(BoundRoomInfo.class, 1);
        if (boundRoomInfo == null) {
            ToastUtils.showShort("用户未绑定房间");
            return;
        }
        String communityID = boundRoomInfo.getCommunityID();
        String roomID = boundRoomInfo.getRoomID();
        String houseID = boundRoomInfo.getHouseID();
        // Expects the user account record to exist; getUserID is called on it directly.
        String userId = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID).getUserID();
        // 添加访客。
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("communityID", communityID);
        jsonObject.addProperty("roomID", roomID);
        jsonObject.addProperty("houseID", houseID);
        jsonObject.addProperty("userID", userId);
        jsonObject.addProperty("visitorSurname", visitorName);
        jsonObject.addProperty("visitorSex", visitorSex);
        jsonObject.addProperty("phoneNum", phoneNum);
        jsonObject.addProperty("visitorType", "10");
        jsonObject.addProperty("visitTime", visitTime);
        // validTime carries the same visit-date timestamp as visitTime; invalidTime comes from the
        // second date row.
        jsonObject.addProperty("validTime", visitTime);
        jsonObject.addProperty("invalidTime", invalidTime);

        Call<ResponseBody> visitorCodeCall = RetrofitRequest.getInstance().getService().createVisitorCode(jsonObject);
        // enqueue runs the call off the main thread. Retrofit on Android delivers the callbacks on
        // the main thread, so toasts and startActivity are made directly.
        visitorCodeCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody responseBody = response.body();
                // A non-2xx status has no body.
                if (responseBody == null) {
                    ToastUtils.showShort("访客码生成失败");
                    return;
                }
                try {
                    // string() reads the whole body and can be consumed only once, so the text is
                    // kept in a local variable for logging and parsing.
                    String responseText = responseBody.string();
                    Log.i(TAG, "onResponse: " + responseText);
                    JSONObject responseJson = JSONObject.parseObject(responseText);
                    // "data" is parsed before "code" is checked, and the error branch reads
                    // "errstr" from it. Both outcomes therefore expect a data object in the
                    // response.
                    JSONObject responseData = JSONObject.parseObject(responseJson.getString("data"));
                    if (responseJson.getString("code").equals("200")) {
                        String tempPassword = responseData.getString("tempPassword");
                        Intent intent = new Intent(getApplicationContext(), VisitorCodeActivity.class);
                        intent.putExtra("tempPassword", tempPassword);
                        // The password reaches VisitorCodeActivity only through the "tempPassword"
                        // extra, the key that screen reads.
                        startActivity(intent);
                    } else {
                        ToastUtils.showShort(responseData.getString("errstr"));
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    ToastUtils.showShort("访客码生成失败，请检查网络");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Covers transport failures, such as no connection or a timeout, where no HTTP
                // response arrived.
                ToastUtils.showShort("访客码生成失败，请检查网络");
            }
        });
    }

    private int getVisitorSexCode(String visitorSexString) {
        // 显示文字为“男士”/“女士”，按首字判断。
        if (visitorSexString.startsWith("男")) {
            return 1;
        } else if (visitorSexString.startsWith("女")) {
            return 0;
        } else {
            return 1;
        }
    }

    private String getTime(Date date) {
        // Uses the same pattern as initData, so every date shown in the two rows parses with
        // "yyyy-MM-dd".
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        return dateFormat.format(date);
    }

    private void chooseTime(final TextView tvShowTime) {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // 起始时间。
        startDate.set(2019, 9, 10);
        // 结束时间。
        endDate.set(2020, 11, 31);
        // 时间选择器。
        TimePickerBuilder timePickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // The chosen date overwrites whichever TextView was passed in, either the visit
                // date or the end date.
                tvShowTime.setText(getTime(date));
            }
        });
        // The type flags show only the year, month and day wheels; hours, minutes and seconds are
        // hidden. The same title is used for both date rows, and the wheels wrap around because
        // isCyclic is on.
        TimePickerView pvTime = timePickerBuilder
                .setType(new boolean[]{true, true, true, false, false, false})
                .setCancelText("取消")
                //默认是"确定"
                .setSubmitText("确定")
                .setTitleSize(14)
                //标题文字
                .setTitleText("选择到访日期")
                .setOutSideCancelable(true)
                //是否循环滚动
                .isCyclic(true)
                .setTitleColor(Color.BLACK)
                //标题背景颜色 Night mode
                .setTitleBgColor(Color.WHITE)
                //确定按钮文字颜色
                .setSubmitColor(Color.BLUE)
                //取消按钮文字颜色
                .setCancelColor(Color.BLACK)
                //时间选择器背景颜色 Night mode
                .setBgColor(Color.WHITE)
                //年月日时分秒的单位文字
                .setLabel("年", "月", "日", "时", "分", "秒")
                .isCenterLabel(true)
                //是否显示为对话框样式
                .isDialog(false)
                .build();
        // The picker is built anew on each click, so no state carries over between openings.
        pvTime.show();
    }

}

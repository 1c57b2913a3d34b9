/*
 * Changes the account's phone number once the user has entered it together with a verification
 * code. The send-code label also acts as a state flag: onClick starts countdown only when the
 * label reads one of two fixed texts. countdown asks Util to send a code and then rewrites that
 * label every second. The save button stays disabled until the code field holds more than three
 * characters. A successful save updates the stored login phone and the local account row before
 * the screen closes.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.utils.Util;
import com.vs.happykey.dao.UserAccountTable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * Screen for entering a new phone number and a verification code. Sending a code starts a
 * countdown, and saving sends the new number with the code to the server and closes the screen.
 */
public class ChangePhoneNumerActivity extends BaseActivity implements View.OnClickListener {
    private EditText bEtChangePhoneNumber;
    private EditText bEtChangePhoneNumberCode;
    /**
     * Its text is read back in onClick to decide whether a new code may be sent, so the labels set
     * by countdown drive that check.
     */
    private TextView bTvChangephonenumberSendcode;
    private TextView bTvChangePhonenumberSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone_numer);

        initView();
        initialize();
    }

    @Override
    public void initView() {
        bEtChangePhoneNumber = findViewById(R.id.et_change_phone_number);
        bEtChangePhoneNumberCode = findViewById(R.id.b_et_change_phone_number_code);
        bTvChangephonenumberSendcode = findViewById(R.id.b_tv_changephonenumber_sendcode);
        bTvChangePhonenumberSave = findViewById(R.id.b_tv_change_phonenumber_save);

        // Both fields are limited to digit input.
        bEtChangePhoneNumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        bEtChangePhoneNumberCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Save starts unselected and unclickable; only the code watcher turns it on.
        bTvChangePhonenumberSave.setSelected(false);
        bTvChangePhonenumberSave.setClickable(false);
    }

    protected void initialize() {

        // 监听是否有字输入 来确定按钮是否可以点击
        bEtChangePhoneNumberCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {



            }

            @Override
            public void afterTextChanged(Editable s) {

                int length = s.length();
                // Enables save at four or more characters. For example, "123" keeps it off, "1234"
                // turns it on, and deleting back to three characters turns it off again. The
                // phone-number field is not checked here.
                if(length>3){
                    bTvChangePhonenumberSave.setSelected(true);
                    bTvChangePhonenumberSave.setClickable(true);
                } else{
                    bTvChangePhonenumberSave.setSelected(false);
                    bTvChangePhonenumberSave.setClickable(false);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.b_tv_changephonenumber_sendcode:
                // While the timer runs, the label reads like "5秒后重发", which matches neither text.
                // Repeated taps therefore only show a toast until onFinish restores "重发验证码".
                String text = bTvChangephonenumberSendcode.getText().toString();
                if (text.equals("获取验证码")) {
                    countdown();
                } else if (text.equals("重发验证码")) {
                    countdown();
                } else {
                    ToastUtils.showShort("不要频繁点击");
                }
                break;
            case R.id.b_tv_change_phonenumber_save:
                updatePhoneNumber();
                break;
        }
    }

    private void initSendCode() {
        // Sends the trimmed number as typed; nothing checks its format or whether it is empty
        // before the request.
        Util.sendVerificationCode(this, bEtChangePhoneNumber.getText().toString().trim());
    }

    /**
     * 用新手机号和验证码更新账号的手机号
     */
    private void updatePhoneNumber() {
        // Declared final because the success callback writes this value to storage after the
        // request returns.
        final String phoneNum = bEtChangePhoneNumber.getText().toString().trim();
        // The callback updates this same row, so it is captured before the request is made.
        final UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", userAccountTable.getUserID());
        jsonObject.addProperty("bindPhoneNumber", phoneNum);
        jsonObject.addProperty("verificationCode", bEtChangePhoneNumberCode.getText().toString().trim());
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.UPDATE_USER_INFO)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("修改手机号返回数据为空");
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // The data field is parsed before the code check so that a failing reply
                        // can show the server's errstr. If data is missing, a fixed failure
                        // message is shown instead.
                        JSONObject data = JSONObject.parseObject(object.getString("data"));
                        // The code is compared as the string "200", so a numeric 200 in the JSON
                        // also matches once it is read as a string.
                        if (!"200".equals(object.getString("code"))) {
                            ToastUtils.showShort(data == null ? "修改手机号失败" : data.getString("errstr"));
                            return;
                        }
                        //登录用的手机号也换成新手机号
                        SPUtils.getInstance().put("userPhone", phoneNum);
                        // The account row's userName is overwritten with the new number, so it
                        // matches the login phone just stored.
                        userAccountTable.setUserName(phoneNum);
                        userAccountTable.save();
                        ToastUtils.showShort("修改手机号成功");
                        finish();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A failed request leaves the screen open with the entered values in
                        // place.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }

    /**
     * Sends the code first, then runs a 6000 ms timer that ticks every 1000 ms.
     */
    private void countdown() {
        initSendCode();
        new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division gives whole seconds; for example, 4999 ms left shows 4.
                bTvChangephonenumberSendcode.setText(millisUntilFinished / 1000 + "秒后重发");

                // Each tick replaces the background with a gray rounded rectangle and sets gray
                // text.
                GradientDrawable shape = new GradientDrawable();
                //设置矩形的圆角半径
                shape.setCornerRadius(6f);
                //设置矩形的边框粗细和颜色
                shape.setStroke(1, Color.parseColor("#ffffff"));
                //设置矩形的填充色
                shape.setColor(Color.parseColor("#e4e8eb"));
                bTvChangephonenumberSendcode.setBackgroundDrawable(shape);
                bTvChangephonenumberSendcode.setTextColor(ContextCompat.getColor(ChangePhoneNumerActivity.this, R.color.gray_A4B2BB));
            }

            public void onFinish() {

                // On finish the button gets a red outline, a light red fill and orange text. Its
                // label changes to the resend text that onClick accepts.
                GradientDrawable shape = new GradientDrawable();
                //设置矩形的圆角半径
                shape.setCornerRadius(6f);
                //设置矩形的边框粗细和颜色
                shape.setStroke(1, Color.parseColor("#ff5c5b"));
                //设置矩形的填充色
                shape.setColor(Color.parseColor("#ffdfdf"));
                bTvChangephonenumberSendcode.setBackgroundDrawable(shape);
                bTvChangephonenumberSendcode.setTextColor(ContextCompat.getColor(ChangePhoneNumerActivity.this, R.color.orange_ff5c5b));
                bTvChangephonenumberSendcode.setText("重发验证码");

            }
        }.start();
    }
}

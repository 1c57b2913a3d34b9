/*
 * Lets a user prove ownership of a phone number with an SMS code before choosing a new password.
 * Tapping the send button asks Util to send a code and starts a countdown whose label on the same
 * button also serves as the send state, so taps during the countdown only show a toast. Tapping
 * next validates that both fields are filled, posts phone and code as JSON to the user-lookup
 * endpoint and, when the reply code is "200", opens LoginResetPassWordActivity with the returned
 * userID as an extra. Server rejections and network errors end in a toast and leave the user on
 * this screen.
 */
package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.utils.Util;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginFindPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText bEtFindpsPhonenumberCode;
    private EditText etFindpsPhonenumber;
    /**
     * Besides triggering a send, its text is read back in onClick to tell whether a countdown is
     * running.
     */
    private TextView bTvFindpsphonenumberSendcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        initView();
    }

    @Override
    public void initView() {

        etFindpsPhonenumber = findViewById(R.id.et_findps_phonenumber);
        bEtFindpsPhonenumberCode = findViewById(R.id.b_et_findps_phonenumber_code);
        // Numeric input type brings up a digit keyboard for both the phone number and the code.
        etFindpsPhonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        bEtFindpsPhonenumberCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        bTvFindpsphonenumberSendcode = findViewById(R.id.b_tv_findpsphonenumber_sendcode);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.b_tv_findps_phonenumber_next:
                checkCode();
                break;
            case R.id.b_tv_findpsphonenumber_sendcode:
                // Only the two idle labels start a new send: the first is the button's starting
                // text, the second is the one onFinish sets after a countdown ends.
                String sendcode = bTvFindpsphonenumberSendcode.getText().toString();
                if (sendcode.equals("获取验证码")) {
                    countdown();
                } else if (sendcode.equals("重发验证码")) {
                    countdown();
                } else {
                    // Any other text means the countdown label is showing, so a repeat request is
                    // refused.
                    ToastUtils.showShort("不要频繁点击");
                }
                break;
        }

    }

    /**
     * Sends the code before the timer starts, so each accepted tap issues exactly one send
     * request.
     */
    private void countdown() {

        initSendCode();

        // Runs 6000 ms in 1000 ms steps; onTick shows whole seconds by integer division, e.g. 4800
        // ms left displays as 4.
        CountDownTimer countDownTimer = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bTvFindpsphonenumberSendcode.setText(millisUntilFinished / 1000 + "秒后重发");
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(6);
                gd.setStroke(1, Color.parseColor("#ffffff"));//描边
                gd.setColor(Color.parseColor("#e4e8eb"));//边框背景
                // A new grey drawable is built on every tick so the button looks inactive for the
                // whole countdown.
                bTvFindpsphonenumberSendcode.setBackgroundDrawable(gd);
                bTvFindpsphonenumberSendcode.setTextColor(ContextCompat.getColor(LoginFindPassWordActivity.this, R.color.gray_A4B2BB));

            }

            @Override
            public void onFinish() {
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(6);
                gd.setStroke(1, Color.parseColor("#ff5c5b"));//描边
                gd.setColor(Color.parseColor("#ffdfdf"));//边框背景
                bTvFindpsphonenumberSendcode.setBackgroundDrawable(gd);
                bTvFindpsphonenumberSendcode.setTextColor(ContextCompat.getColor(LoginFindPassWordActivity.this, R.color.orange_ff5c5b));
                bTvFindpsphonenumberSendcode.setText("重发验证码");
            }
        };
        countDownTimer.start();
    }


    private void initSendCode() {
        // Passes the trimmed phone number; Util is given this activity as its context.
        Util.sendVerificationCode(this, etFindpsPhonenumber.getText().toString().trim());
    }

    /**
     * 校验手机号和验证码，取得用户ID后进入重置密码页面
     */
    private void checkCode() {
        // Both values are trimmed, so input of only spaces counts as empty below.
        String phoneNum = etFindpsPhonenumber.getText().toString().trim();
        String code = bEtFindpsPhonenumberCode.getText().toString().trim();
        if ("".equals(phoneNum)) {
            ToastUtils.showShort("手机号不能为空");
            return;
        }
        if ("".equals(code)) {
            ToastUtils.showShort("验证码不能为空");
            return;
        }
        JsonObject param = new JsonObject();
        param.addProperty("phoneNum", phoneNum);
        param.addProperty("verificationCode", code);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), param.toString());
        // Tagging the request with this activity allows OkGo to cancel it by tag.
        OkGo.<String>post(Constant.GET_USER_ID_BY_PHONE)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        // An empty or missing body is ignored without any message to the user.
                        if (body == null || body.equals("")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // The data field carries its own JSON text and is parsed separately; it
                        // can be null, which the failure branch allows for.
                        JSONObject data = JSONObject.parseObject(object.getString("data"));
                        // Code is compared as a string, so a numeric 200 in the reply also matches
                        // after getString.
                        if (!"200".equals(object.getString("code"))) {
                            ToastUtils.showShort(data == null ? "验证失败" : data.getString("errstr"));
                            return;
                        }
                        Intent findps_next = new Intent(LoginFindPassWordActivity.this, LoginResetPassWordActivity.class);
                        // The key "userID" is the one LoginResetPassWordActivity reads back with
                        // getStringExtra.
                        findps_next.putExtra("userID", data.getString("userID"));
                        startActivity(findps_next);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Covers transport and HTTP failures, as distinct from a server reply with
                        // a non-200 code.
                        ToastUtils.showShort("验证失败，请检查网络");
                    }
                });
    }
}

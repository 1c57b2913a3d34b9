/*
 * Second step of sign-in or sign-up: shows the phone number passed in the intent, runs a 60-second
 * resend countdown, and acts when the boxed code input calls back with a code. The intent's "tag"
 * extra picks the flow. For login, the phone and code are posted, and a token in the reply leads
 * to storing the user id, phone and login flag before the main screen opens. For registration, the
 * phone and code are passed on to SetLoginPasswordActivity. The resend label's text doubles as the
 * state that allows a new code request, and onDestroy cancels the timer.
 */
package com.vs.happykey.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.utils.ActivityManagerUtil;
import com.vs.happykey.view.RectangleBoxEditText;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/*
 * 验证码获取界面
 * */
public class VerificationCodeActivity extends BaseActivity implements View.OnClickListener, RectangleBoxEditText.CodeListenre {
    /**
     * These four views are filled by ButterKnife.bind in onCreate and are null before that call.
     */
    ImageView ivBack;
    TextView tvPhone;
    RectangleBoxEditText etRectangle;
    TextView tvRegainSms;
    /**
     * This is replaced each time countDown runs; onDestroy cancels whichever timer is current.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verification_code);
        // Binding must come before initEvent, because initEvent sets listeners on the bound views.
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvRegainSms.setOnClickListener(this);
        etRectangle.setCodeListenre(this);
    }

    @Override
    protected void initData() {
        // The number shown here is later read back from tvPhone for the resend and login requests,
        // so whatever the caller put in "phone" is what gets sent.
        String phone = getIntent().getStringExtra("phone");
        tvPhone.setText(phone);

        countDown();
    }

    /**
     * 60秒倒计时
     */
    private void countDown() {
        //总共60 ，间隔1 ,所以次数60
        countDownTimer = new CountDownTimer(60 * 1000, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvRegainSms.setTextColor(getResources().getColorStateList(R.color.gray_B8BCC7));
                // Integer division truncates, so a tick with 59400 ms left shows 59.
                tvRegainSms.setText(millisUntilFinished/1000+"秒后重新获取");
            }

            @Override
            public void onFinish() {
                // onClick compares against this exact text before allowing a resend, so changing
                // it here means changing that comparison too.
                tvRegainSms.setText("重新获取");
                tvRegainSms.setTextColor(R.color.blue_4D7BF4);
                tvRegainSms.setTextColor(getResources().getColorStateList(R.color.blue_4D7BF4));
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // This stops pending ticks, so the timer no longer updates the label of a destroyed
        // activity.
        countDownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_regain_sms:
                // While the countdown runs the label holds the seconds text, so taps do nothing
                // until onFinish restores "重新获取".
                if (tvRegainSms.getText().toString().equals("重新获取")){
                    sendVerificationCode();
                    // The countdown restarts even when sendVerificationCode returned early on a
                    // rejected number.
                    countDown();
                }
        }
    }

    /**
     * 重新发送验证码
     */
    private void sendVerificationCode() {

        // The number comes from the label filled in initData, not from typing, but it is still
        // validated before sending.
        String phoneNum = tvPhone.getText().toString().trim();
        if (!checkPhoneNum(phoneNum)) {
            return;
        }

        ///形成接口参数 phoneNum
        JsonObject param = new JsonObject();
        param.addProperty("phoneNum", phoneNum);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , param.toString());

        // The request is tagged with this activity so OkGo can cancel it by tag.
        // "2" (login) asks for a login code, as NewRegisterActivity does; otherwise a registration code.
        OkGo.<String>post(Constant.LOGIN_UI.equals(getIntent().getStringExtra("tag")) ? Constant.GET_LOGIN_CODE : Constant.GET_VERIFICATION_CODE)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        // The reply body is not inspected, so any response that OkGo reports as a
                        // success shows this toast.
                        ToastUtils.showShort("发送验证码成功");
                    }

                    @Override
                    public void onError(Response<String> response) {

                        ToastUtils.showShort("发送验证码失败");
                    }
                });
    }

    /**
     * Returns false with a toast for an empty string or for one that RegexUtils.isMobileExact
     * rejects, and true otherwise.
     */
    private boolean checkPhoneNum(String phoneNum) {
        if ("".equals(phoneNum)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        } else if (!RegexUtils.isMobileExact(phoneNum)) {
            ToastUtils.showShort("手机号格式有误，请重新输入");
            return false;
        }
        return true;
    }

    @Override
    public void getSmsCode(String code) {

        // The tag picks the branch: LOGIN_UI sends the code to the login endpoint, and REGISTER_UI
        // hands the phone and code to SetLoginPasswordActivity under "phone" and "verification".
        // Any other tag does nothing with the code.
        String tag = getIntent().getStringExtra("tag");
        if (tag.equals(Constant.LOGIN_UI)){
            login(code);
        }else if (tag.equals(Constant.REGISTER_UI)){
            Intent intent = new Intent(VerificationCodeActivity.this, SetLoginPasswordActivity.class);
            intent.putExtra("phone",tvPhone.getText().toString().trim());
            intent.putExtra("verification",code);
            startActivity(intent);
        }

    }

    /**
     * 登录请求接口
     */
    private void login(String verification) {

        String userPhone = tvPhone.getText().toString().trim();

        ///形成接口参数 phoneNum, verificationCode
        JsonObject param = new JsonObject();
        // The body is a JSON object holding both values, e.g. {"phoneNum": <shown number>,
        // "verificationCode": "1234"} for an entered code of 1234.
        param.addProperty("phoneNum", userPhone);
        param.addProperty("verificationCode", verification);

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , param.toString());

        OkGo.<String>post(Constant.VERIFICATION_CODE_LOGIN)
                .tag(VerificationCodeActivity.this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        ///提取返回数据中的关键性数据
                        com.alibaba.fastjson.JSONObject obj = com.alibaba.fastjson.JSONObject.parseObject(response.body());
                        // The status is read as a string and compared with "200". For any other
                        // value the message comes from data.errstr, or is "登录失败" without data.
                        String retCode = obj.getString("code");
                        String data = obj.getString("data");
                        com.alibaba.fastjson.JSONObject errorData = com.alibaba.fastjson.JSONObject.parseObject(data);

                        if (!"200".equals(retCode)) {
                            String errStr = errorData == null ? "登录失败" : errorData.getString("errstr");
                            ToastUtils.showShort(errStr);
                            LogUtils.e(errStr);
                        } else {

                            // Only a reply with code "200" whose data has a "token" counts as a
                            // login. The token goes to the in-memory cache, while the id and phone
                            // go to SharedPreferences.
                            com.alibaba.fastjson.JSONObject dataObj = com.alibaba.fastjson.JSONObject.parseObject(data);
                            if (dataObj.containsKey("token")) {
                                String token = dataObj.getString("token");
                                CacheMemoryUtils.getInstance().put("token", token);

                                String userID = dataObj.getString("UserId");
                                // LitePal.find returns null when no row has this id. In that case
                                // a new UserAccountTable is created below, and save() then stores
                                // the user id and the phone, as user name, in that row.
                                UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
                                SPUtils.getInstance().put("userID", userID);
                                SPUtils.getInstance().put("userPhone", userPhone);

                                LogUtils.i(String.valueOf(userAccountTable));
                                if (userAccountTable != null) {

                                } else {
                                    userAccountTable = new UserAccountTable();
                                }

                                SPUtils.getInstance().put("userID", userID);
                                SPUtils.getInstance().put("userPhone", userPhone);
                                userAccountTable.setUserID(userID);
                                userAccountTable.setUserName(tvPhone.getText().toString().trim());
                                userAccountTable.save();

                                //保存loginTag为true，表示已经登录
                                SPUtils.getInstance().put("loginTag", true);


                                ToastUtils.showShort("登录成功");
                                // The main screen is started before finishAllActivity runs, so it
                                // is launched while this activity is still alive.
                                startActivity(new Intent(VerificationCodeActivity.this, NewMainActivity.class));
                                //退出所有活动（login页面）
                                ActivityManagerUtil.getManager().finishAllActivity();

                            } else {
                                // A success reply without a token counts as a failed login, and
                                // nothing is stored.
                                ToastUtils.showShort("登录失败");
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {

                        // Failures reported by OkGo land here, while server rejections that come
                        // back with a non-200 code in the body are handled in onSuccess.
                        ToastUtils.showShort("验证码登录失败，请检查网络");
                    }
                });

    }
}

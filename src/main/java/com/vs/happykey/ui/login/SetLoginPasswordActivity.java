/*
 * Final step of sign-up: it reads the password twice and checks it locally. It then posts the
 * phone number and verification code from the starting intent, together with the MD5 of the
 * password, to the registration address. On a 200 reply it asks the registered pages to finish and
 * opens the login page. Any other reply, or a network error, shows a toast and leaves the user
 * here to try again.
 */
package com.vs.happykey.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.utils.ActivityManagerUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 设置登录密码（注册的最后一步）
 * Started by VerificationCodeActivity with extras "phone" and "verification".
 */
public class SetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {

    ImageView ivBack;
    EditText etPassword;
    EditText etPasswordAgain;
    TextView tvRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_login_password);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_register:
                register();
                break;
        }
    }

    /**
     * 注册
     */
    private void register() {
        // Both entries are trimmed, so "abc1 " and "abc1" count as the same password, and spaces
        // at the ends are never sent.
        String password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();
        if (!checkPassword(password, passwordAgain)) {
            return;
        }
        // A missing extra comes back as null, and Gson's addProperty stores it as JSON null.
        String phone = getIntent().getStringExtra("phone");
        String verification = getIntent().getStringExtra("verification");

        ///形成接口参数 phoneNum, verificationCode, password
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNum", phone);
        jsonObject.addProperty("verificationCode", verification);
        // Only the 32-digit MD5 hex of the trimmed password is sent, never the typed text.
        jsonObject.addProperty("password", HttpJsonrpc.getInstance().md5(password));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.USER_REGISTER)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("注册返回数据为空");
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        String code = object.getString("code");
                        // code is compared as a string, so the reply passes whether code is the
                        // number 200 or the text "200".
                        if (!"200".equals(code)) {
                            JSONObject data = JSONObject.parseObject(object.getString("data"));
                            String errstr = data == null ? "注册失败" : data.getString("errstr");
                            ToastUtils.showShort(errstr);
                            LogUtils.e(errstr);
                            return;
                        }

                        ToastUtils.showShort("注册成功，请登录");
                        //退出注册的各个页面，回到登录页面
                        ActivityManagerUtil.getManager().finishAllActivity();
                        // The login page is started after the finish request, so it is not among
                        // the pages being closed.
                        startActivity(new Intent(SetLoginPasswordActivity.this, NewLoginActivity.class));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("注册失败，请检查网络");
                    }
                });
    }

    private boolean checkPassword(String password, String passwordAgain) {
        // The checks run in order: empty, mismatch, then format. Only the first failure is shown,
        // so "" and "x" reports empty rather than mismatch.
        if ("".equals(password) || "".equals(passwordAgain)) {
            ToastUtils.showShort("密码不能为空，请重新输入");
            return false;
        }
        if (!password.equals(passwordAgain)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return false;
        }
        // Only the first entry is matched against the pattern, because the equals check above has
        // already made the second identical.
        if (!RegexUtils.isMatch(Constant.REGEX_PASSWORD, password)) {
            ToastUtils.showShort("密码格式有误，请重新输入");
            return false;
        }
        return true;
    }
}

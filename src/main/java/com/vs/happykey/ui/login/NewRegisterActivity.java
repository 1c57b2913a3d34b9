/*
 * One screen serves both registration and code login, switched by the "tag" string from the
 * intent. initUI sets the title, hint and link texts for the current mode, and tapping the
 * register link switches to registration in place. Sending a code checks the phone number, then
 * posts it to the login-code or registration-code endpoint according to the mode. On a delivered
 * reply, it opens VerificationCodeActivity with the phone number and the mode. initData keeps the
 * send button disabled until the phone field holds more than one character.
 */
package com.vs.happykey.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.ui.home.WebActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 新注册登录页面
 */
public class NewRegisterActivity extends BaseActivity implements View.OnClickListener {
    ImageView ivBack;
    TextView tvFunction;
    TextView tvFunctionHint;
    EditText etPhone;
    ImageView ivClear;
    TextView tvSendVerificationCode;
    TextView tvLogin;
    TextView tvRegister;
    TextView tvAgreement;
    /**
     * 1 注册，2 登录
     */
    private String tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_or_login);
        ButterKnife.bind(this);
        // Read before initUI, which branches on it. A value matching neither constant leaves the
        // layout's own texts in place.
        tag = getIntent().getStringExtra("tag");
        initUI(); //初始化ui界面
        initEvent();
    }

    private void initEvent() {
        //添加点击事件
        ivBack.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        tvSendVerificationCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvAgreement.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The send button starts unselected and unclickable; its selected state is what marks it
        // as active.
        tvSendVerificationCode.setSelected(false);
        tvSendVerificationCode.setClickable(false);

        //限制输入框为数字输入
        etPhone.setInputType(InputType.TYPE_CLASS_NUMBER);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enabled once the field holds two or more characters: "1" keeps the button off,
                // "13" turns it on. Whether the number is valid is checked only when sending.
                if (s.length() > 1) {
                    tvSendVerificationCode.setSelected(true);
                    tvSendVerificationCode.setClickable(true);
                } else {
                    tvSendVerificationCode.setSelected(false);
                    tvSendVerificationCode.setClickable(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_clear:
                //清除手机号输入框中的内容
                this.etPhone.setText("");
                break;
            case R.id.tv_send_verification_code:
                //发送验证码
                sendVerificationCode();
                break;
            case R.id.tv_login:
                //跳转登录页面
                startActivity(new Intent(this, NewLoginActivity.class));
                finish();
                break;
            case R.id.tv_register:
                //切换为注册界面
                tag = Constant.REGISTER_UI;
                initUI();
                break;
            case R.id.tv_agreement:
                //跳转WebView
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("webUrl", "https://www.site.example/userAgreement.html");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     */
    private void sendVerificationCode() {
        String phoneNum = this.etPhone.getText().toString().trim();
        if (!checkPhoneNum(phoneNum)) {
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("phoneNum", phoneNum);

        // URL stays empty when tag matches neither mode constant.
        String URL = "";
        if (tag.equals(Constant.LOGIN_UI)) {
            URL = Constant.GET_LOGIN_CODE;
        } else if (tag.equals(Constant.REGISTER_UI)) {
            URL = Constant.GET_VERIFICATION_CODE;
        }

        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());
        PostRequest post = OkGo.post(URL).tag(this);
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // Any delivered reply counts as success: the body is not inspected before the
                // success toast and navigation.
                ToastUtils.showShort("发送验证码成功");
                Intent intent = new Intent(NewRegisterActivity.this, VerificationCodeActivity.class);
                // The phone number is read from the field again when the reply arrives, not taken
                // from the validated phoneNum.
                intent.putExtra("phone", etPhone.getText().toString().trim());
                intent.putExtra("tag", tag);
                startActivity(intent);
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort("发送验证码失败");
            }
        });
    }

    /**
     * Rejects an empty number first, then one that RegexUtils.isMobileExact does not accept,
     * showing one toast for whichever check fails.
     */
    private boolean checkPhoneNum(String phoneNum) {
        if ("".equals(phoneNum)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        boolean isMobilePhone = RegexUtils.isMobileExact(phoneNum);
        if (!isMobilePhone) {
            ToastUtils.showShort("手机号格式有误，请重新输入");
            return false;
        }
        return true;
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        if (tag.equals(Constant.REGISTER_UI)) {
            tvFunction.setText("注册");
            tvFunctionHint.setText("请输入您的手机号进行注册");
            // INVISIBLE rather than GONE, so the hidden register link still keeps its space in the
            // layout.
            tvRegister.setVisibility(View.INVISIBLE);
            tvLogin.setText("已有账号登录");
            tvLogin.setTextColor(getResources().getColor(R.color.blue_4D7BF4));
        } else if (tag.equals(Constant.LOGIN_UI)) {
            tvFunction.setText("登录");
            tvFunctionHint.setText("请输入您的手机号进行登录");
            tvRegister.setVisibility(View.VISIBLE);
            tvLogin.setText("密码登录");
            tvLogin.setTextColor(Color.BLACK);
        }
    }

}

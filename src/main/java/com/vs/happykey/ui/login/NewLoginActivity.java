/*
 * Handles password login and links to the other account screens. onCreate binds the views through
 * ButterKnife, sets the click listeners, then checks the "loginTag" preference: when it is true,
 * the main screen is started and this one finishes, though the agreement text is still built.
 * Login runs as two chained POSTs. The first sends the phone number and the md5 of the password.
 * When it returns "200" with data, the user ID, phone, hashed password and login flag are saved to
 * SPUtils and to the LitePal account row. Only then is the user-info request sent, and only its
 * successful reply stores userType and opens the main screen.
 */
package com.vs.happykey.ui.login;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.home.WebActivity;
import com.vs.happykey.ui.my.setting.LoginFindPassWordActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

/**
 * 新登录页面
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "NewLoginActivity";
    /**
     * The view fields are package-private and non-final so that NewLoginActivity_ViewBinding can
     * assign them during ButterKnife.bind.
     */
    EditText etAccountPhone;
    ImageView ivPhoneClear;
    EditText etAccountPassword;
    TextView tvAccountLogin;
    TextView tvAccountRegister;
    TextView tvAccountCodeLogin;
    TextView tvAccountForgetPassword;
    TextView tvAgreement;
    /**
     * 肉眼密码状态
     */
    ImageView ivEyeStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_login);
        // Must run before initEvent, because the listeners are set on fields that stay null until
        // they are bound.
        ButterKnife.bind(this);
        initEvent();
        initDatas();
    }

    private void initDatas() {
        // When autoLogin finishes the activity, agreement still runs, since finish does not end
        // the current method.
        autoLogin();
        agreement();
    }



    /**
     * 设置点击事件
     */
    private void initEvent() {
        ivPhoneClear.setOnClickListener(this);
        tvAccountLogin.setOnClickListener(this);
        tvAccountRegister.setOnClickListener(this);
        tvAccountCodeLogin.setOnClickListener(this);
        tvAccountForgetPassword.setOnClickListener(this);
        ivEyeStatus.setOnClickListener(this);
    }

    /**
     * 自动登录
     */
    private void autoLogin() {
        // getBoolean without a default gives false when the key has never been written, so a first
        // launch stays on this screen.
        boolean loginTag = SPUtils.getInstance().getBoolean("loginTag");
        if (loginTag) {
            startActivity(new Intent(this, NewMainActivity.class));
            finish();
        }
    }

    /**
     * 注册登录即表示您已阅读并同意《乐呼用户协议》及《隐私政策》
     */
    private void agreement() {
        // The span offsets index this string. Characters 14 to 21 are the first bracketed title
        // (end 22 exclusive), 22 is the joining character, and 23 to 28 are the second title (end
        // 29 exclusive). Each title gets the same tint and its own page to open.
        String string = "注册登录即表示您已阅读并同意《乐呼用户协议》及《隐私政策》";
        SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8b7b")), 14, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClickableSpan("https://www.site.example/userAgreement.html"), 14, 22, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#ff8b7b")), 23, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AgreementClickableSpan("https://www.site.example/privacy.html"), 23, 29, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod lets the ClickableSpans receive taps. The transparent highlight hides
        // the pressed-state background.
        tvAgreement.setMovementMethod(LinkMovementMethod.getInstance());
        tvAgreement.setHighlightColor(Color.TRANSPARENT);
        tvAgreement.setText(spannableString);
    }

    /**
     * An inner, non-static class, so onClick can start WebActivity from the enclosing activity.
     * content holds the page address passed as the "webUrl" extra.
     */
    class AgreementClickableSpan extends ClickableSpan {

        private String content;

        private AgreementClickableSpan(String content) {
            this.content = content;
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so the default link colour and underline are not applied; the
            // ForegroundColorSpan alone sets the colour.
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(@NonNull View widget) {
            Intent intent = new Intent(NewLoginActivity.this, WebActivity.class);
            intent.putExtra("webUrl", content);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The eye icon's selected flag is the only record of whether the password is shown:
            // selected means shown, and each tap flips it together with the transformation method.
            case R.id.iv_eye_status:
                //肉眼点击监听
                if (ivEyeStatus.isSelected()) {
                    ivEyeStatus.setSelected(false);
                    //显示状态  点击后隐藏  选中就是显示 未选中就是隐藏模式
                    etAccountPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
                } else {
                    ivEyeStatus.setSelected(true);
                    etAccountPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
                }
                //将光标移动到文本最后
                Editable etable = etAccountPassword.getText();
                Selection.setSelection(etable, etable.length());
                break;
            case R.id.iv_phone_clear:
                // Clears only the phone field; the password field keeps its text.
                etAccountPhone.setText("");
                break;
            case R.id.tv_account_login:
                //登录
                login();
                break;
            case R.id.tv_account_register:
                // Register and code login both open NewRegisterActivity. The "tag" extra,
                // REGISTER_UI or LOGIN_UI, decides which mode that screen sets up.
                Intent registerIntent = new Intent(this, NewRegisterActivity.class);
                registerIntent.putExtra("tag", Constant.REGISTER_UI);
                startActivity(registerIntent);

                break;
            case R.id.tv_account_code_login:
                Intent loginIntent = new Intent(this, NewRegisterActivity.class);
                loginIntent.putExtra("tag", Constant.LOGIN_UI);
                startActivity(loginIntent);
                break;
            case R.id.tv_account_forget_password:
                startActivity(new Intent(this, LoginFindPassWordActivity.class));

                break;
            default:
                break;
        }

    }

    /**
     * 登录功能
     */
    private void login() {
        // Both inputs are trimmed, so leading and trailing spaces are neither validated nor
        // hashed.
        final String userPhone = etAccountPhone.getText().toString().trim();
        String password = etAccountPassword.getText().toString().trim();

        boolean result = checkLoginInfo(userPhone, password);
        if (!result) {
            return;
        }
        // The password is sent only as the md5 output from HttpJsonrpc, and this same hashed value
        // is what gets stored locally below.
        String encodePassword = HttpJsonrpc.getInstance().md5(password);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("UserName", userPhone);
        jsonObject.addProperty("Password", encodePassword);

        final String url = Constant.USER_LOGIN;
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest post = OkGo.post(url).tag(this);
        post.upRequestBody(body).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                LogUtils.e("登录成功");
                String body = response.body();
                LogUtils.e(body);

                // "data" is parsed from its string form, so it is null when the reply has no data
                // field.
                JSONObject Jsonbody = JSONObject.parseObject(body);
                String code = Jsonbody.getString("code");
                JSONObject data = JSONObject.parseObject(Jsonbody.getString("data"));
                // A non-200 code shows the server's errstr, or a generic failure message when data
                // is missing, and stops before anything is saved.
                if (!"200".equals(code)) {
                    String errstr = data == null ? "登录失败" : data.getString("errstr");
                    ToastUtils.showShort(errstr);
                    LogUtils.e(errstr);
                    return;
                }

                //解析数据
                if (data != null) {
                    LogUtils.i(data.toJSONString());
                    String userID = data.getString("UserId");
                    // These values are written before the user-info request, so loginTag is
                    // already true even if that request later fails, and the next launch will
                    // auto-login.
                    SPUtils.getInstance().put("userID", userID);
                    SPUtils.getInstance().put("userPhone", userPhone);
                    SPUtils.getInstance().put("password", encodePassword);
                    SPUtils.getInstance().put("loginTag", true);

                    // Reuses the account row at Constant.USER_ACCOUNT_TABLE_ID and creates one
                    // when absent; save inserts or updates it.
                    UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
                    if (userAccountTable == null) {
                        userAccountTable = new UserAccountTable();
                    }
                    userAccountTable.setUserID(userID);
                    userAccountTable.setUserName(userPhone);
                    userAccountTable.setPassword(encodePassword);
                    userAccountTable.save();

                    //通过userID获取用户信息
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("userID", userID);
                    String url = Constant.GET_USER_INFO_BY_USER_ID;
                    RequestBody userInfoBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
                    // Here "this" is the enclosing StringCallback, so this request is tagged with
                    // that callback object, not the activity.
                    PostRequest post = OkGo.post(url).tag(this);
                    post.upRequestBody(userInfoBody).execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            String body = response.body();
                            if (body == null || body.equals("")) {
                                LogUtils.e("获取用户数据错误 error null");
                                return;
                            }
                            LogUtils.i("body: " + body);
                            JSONObject jsonObject = JSONObject.parseObject(body);
                            // fastjson's getInteger accepts either a numeric 200 or the string
                            // "200", so both pass the check below.
                            Integer code = jsonObject.getInteger("code");

                            if (code != 200) {
                                LogUtils.e("请求用户信息错误 error code");
                                return;
                            }
                            //解析数据
                            String value = jsonObject.getString("data");

                            // An empty object "{}" is treated the same as a missing data field.
                            if (value == null || value.equals("{}")) {
                                LogUtils.e("请求用户信息错误 error null");
                                return;
                            }

                            Logger.t("NewLoginActivity").i(String.format("response data: %s", JSON.toJSON(value)));
                            JSONObject json = JSONObject.parseObject(value);
                            Integer userType = json.getInteger("userType");
                            // userType is stored only at this point, and only after this step does
                            // login move on to the main screen.
                            SPUtils.getInstance().put("userType", userType);


                            ToastUtils.showShort("登录成功");

                            startActivity(new Intent(NewLoginActivity.this, NewMainActivity.class));
                            // Finishing removes the login screen, so going back from the main
                            // screen does not return here.
                            finish();

                        }

                        @Override
                        public void onError(Response<String> response) {
                            // Credentials and loginTag saved by the first request remain stored
                            // after this error.
                            ToastUtils.showShort("请求网络出错");
                        }
                    });
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort("登录失败，请检查网络");
            }
        });

    }

    /**
     * 检查登录信息
     */
    private boolean checkLoginInfo(String userPhone, String password) {
        // Checks run in order: empty phone, empty password, phone format through
        // RegexUtils.isMobileExact, then the password against Constant.REGEX_PASSWORD. The first
        // failure shows its toast and returns, so only one message appears.
        if ("".equals(userPhone)) {
            ToastUtils.showShort("手机号不能为空");
            return false;
        }
        if ("".equals(password)) {
            ToastUtils.showShort("密码不能为空");
            return false;
        }

        boolean isMobilePhone = RegexUtils.isMobileExact(userPhone);
        if (!isMobilePhone) {
            ToastUtils.showShort("手机号格式有误，请重新输入");
            return false;
        }
        boolean isPassword = RegexUtils.isMatch(Constant.REGEX_PASSWORD, password);
        if (!isPassword) {
            ToastUtils.showShort("密码格式有误，请重新输入");
            return false;
        }
        return true;
    }

}

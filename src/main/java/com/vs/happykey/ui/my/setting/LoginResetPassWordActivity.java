/*
 * Second step of the forgotten-password flow: it takes the userID extra set by
 * LoginFindPassWordActivity, checks a new password typed twice, and posts that ID with the MD5
 * hash of the password to the reset endpoint. A "200" reply code shows a success toast and opens
 * SafeActivity; any other code shows the server's errstr, or a fallback when data is missing, and
 * a network error shows its own toast. The plain password itself never leaves the device.
 */
package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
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
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class LoginResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Save button; onClick routes its id to resetPassword.
     */
    private TextView bTvResetSaveps;
    private EditText bEtResetNewps;
    private EditText bEtResetNewpsAgain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset_pass_word);
    }

    @Override
    public void initView() {


        bEtResetNewps = findViewById(R.id.b_et_reset_newps);
        bEtResetNewpsAgain = findViewById(R.id.b_et_reset_newps_again);
        bTvResetSaveps = findViewById(R.id.b_tv_reset_saveps);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.b_tv_reset_saveps:
                resetPassword();
                break;
        }

    }

    /**
     * Checks run in a fixed order, empty, then mismatch, then format, and the first failure shows
     * its toast and stops before any request is built.
     */
    private void resetPassword() {
        String newPassword = bEtResetNewps.getText().toString().trim();
        String newPasswordAgain = bEtResetNewpsAgain.getText().toString().trim();
        // Both inputs are trimmed first, so an entry of only spaces is treated as empty.
        if ("".equals(newPassword) || "".equals(newPasswordAgain)) {
            ToastUtils.showShort("密码不能为空，请重新输入");
            return;
        }
        if (!newPassword.equals(newPasswordAgain)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return;
        }
        // Only the first entry is matched against REGEX_PASSWORD; the second already equals it
        // here.
        if (!RegexUtils.isMatch(Constant.REGEX_PASSWORD, newPassword)) {
            ToastUtils.showShort("密码格式有误，请重新输入");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        // Reads the extra that the verification screen attached under the same key.
        jsonObject.addProperty("userID", getIntent().getStringExtra("userID"));
        // Hashes through the HttpJsonrpc singleton, so only the digest goes into the JSON body.
        jsonObject.addProperty("passWordNew", HttpJsonrpc.getInstance().md5(newPassword));
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.RESET_PASSWORD)
                .tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // Reply code is compared as a string, as in the verification screen.
                        if (!"200".equals(object.getString("code"))) {
                            // The nested data JSON is parsed only on failure, to read errstr.
                            JSONObject data = JSONObject.parseObject(object.getString("data"));
                            ToastUtils.showShort(data == null ? "密码重置失败" : data.getString("errstr"));
                            return;
                        }
                        ToastUtils.showShort("重置密码成功");
                        // Opens SafeActivity without finishing this screen, so it stays on the
                        // back stack.
                        Intent reset_see = new Intent(LoginResetPassWordActivity.this, SafeActivity.class);
                        startActivity(reset_see);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        ToastUtils.showShort("密码重置失败，请检查网络");
                    }
                });
    }


}

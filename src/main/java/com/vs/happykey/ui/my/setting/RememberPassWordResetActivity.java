/*
 * Changes the password of the logged-in user, who must enter the old one: all three fields are
 * checked locally, then the MD5 hashes of the old and new passwords are posted with the userID
 * read from the locally stored account row. On a 200 reply every open activity is finished, the
 * saved login flag is cleared and the login screen is started, so the user must sign in again with
 * the new password. The forgot-old-password link opens LoginFindPassWordActivity instead. Views
 * are bound by ButterKnife through the generated RememberPassWordResetActivity_ViewBinding class.
 */
package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.utils.ActivityManagerUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class RememberPassWordResetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag, used when the server rejects the change.
     */
    private String TAG = RememberPassWordResetActivity.class.getSimpleName();

    @BindView(R.id.b_iv_back)
    ImageView bIvBack;
    @BindView(R.id.et_old_password)
    EditText etOldPassword;
    @BindView(R.id.et_new_password)
    EditText etNewPassword;
    @BindView(R.id.et_new_password_again)
    EditText etNewPasswordAgain;
    @BindView(R.id.tv_forget_old_password)
    TextView tvForgetOldPassword;
    @BindView(R.id.tv_reset_password)
    TextView tvResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remember_pass_word_reset);
        // Must follow setContentView, since binding looks the annotated ids up in the window's
        // decor view.
        ButterKnife.bind(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.tv_forget_old_password:
                // Switches to the SMS-code flow, for users who cannot supply the old password.
                startActivity(new Intent(this, LoginFindPassWordActivity.class));
                break;
            case R.id.tv_reset_password:
                resetPassword();
                break;
        }
    }

    private void resetPassword() {
        String oldPassword = etOldPassword.getText().toString().trim();
        String newPassword = etNewPassword.getText().toString().trim();
        String newPasswordAgain = etNewPasswordAgain.getText().toString().trim();
        // checkPassword has already shown the reason when it returns false.
        if (!checkPassword(oldPassword, newPassword, newPasswordAgain)) {
            return;
        }
        // Both passwords are sent as MD5 digests, the same hashing the forgotten-password reset
        // uses.
        final String passwordNew = HttpJsonrpc.getInstance().md5(newPassword);
        final String passwordPast = HttpJsonrpc.getInstance().md5(oldPassword);
        // The userID comes from the LitePal account row stored under the fixed id
        // Constant.USER_ACCOUNT_TABLE_ID, not from an intent extra.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("passWordNew", passwordNew);
        jsonObject.addProperty("passWordPast", passwordPast);
        jsonObject.addProperty("userID", userAccountTable.getUserID());
        RequestBody requestBodyJson = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        OkGo.<String>post(Constant.RESET_PASSWORD_BY_OLD_PASSWORD)
                .tag(this)
                .upRequestBody(requestBodyJson)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            return;
                        }
                        JSONObject object = JSONObject.parseObject(body);
                        // Here code is read as an integer, unlike the string comparison on the
                        // other reset screens.
                        int code = object.getInteger("code");

                        if (code != 200) {
                            // Failures report the top-level msg field, not a nested errstr.
                            ToastUtils.showShort(object.getString("msg"));
                            Log.e(TAG, "错误: " + object.getString("msg"));
                            return;
                        }

                        ToastUtils.showShort("重置密码成功，请重新登录");
                        //退出所有activity
                        ActivityManagerUtil.getManager().finishAllActivity();
                        // Clearing loginTag makes the app treat the user as logged out.
                        SPUtils.getInstance().put("loginTag", false);
                        startActivity(new Intent(RememberPassWordResetActivity.this, NewLoginActivity.class));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The error toast appends whatever body the failed response carried.
                        ToastUtils.showShort("密码重置失败，请检查网络：" + response.body());
                    }
                });

    }

    /**
     * Returns true only when all three fields are non-empty, both new entries match and the new
     * password fits REGEX_PASSWORD; the old password gets only the empty check, e.g. a blank old
     * password fails on the first check even if the new ones are valid.
     */
    private boolean checkPassword(String oldPassword, String newPassword, String newPasswordAgain) {
        if ("".equals(newPassword) || "".equals(newPasswordAgain) || "".equals(oldPassword)) {
            ToastUtils.showShort("密码不能为空，请重新输入");
            return false;
        }

        if (!newPassword.equals(newPasswordAgain)) {
            ToastUtils.showShort("两次输入的密码不一致");
            return false;
        }
        if (!(RegexUtils.isMatch(Constant.REGEX_PASSWORD, newPassword))) {
            ToastUtils.showShort("密码格式有误，请重新输入");
            return false;
        }
        return true;
    }
}

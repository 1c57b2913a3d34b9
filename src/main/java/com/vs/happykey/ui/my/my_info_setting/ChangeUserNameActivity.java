/*
 * Changes the account's user name through the same user-info update endpoint, sending the trimmed
 * name as idName together with the userID. On a reply with code 200 and a data value other than
 * "{}", the name goes back to the caller under the "username" extra with RESULT_OK, and the screen
 * closes. Every other outcome only writes a log entry or shows a toast.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class ChangeUserNameActivity extends BaseActivity implements View.OnClickListener {

    private EditText etChangeUsername;
    private ImageView ivClearUsername;
    private TextView tvChangeUsernameSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_user_name);
    }

    @Override
    public void initView() {
        etChangeUsername = findViewById(R.id.et_change_username);
        ivClearUsername = findViewById(R.id.iv_clear_username);
        tvChangeUsernameSave = findViewById(R.id.tv_change_username_save);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.iv_clear_username:
                // Clears the field only; nothing is sent.
                etChangeUsername.setText("");
                break;
            case R.id.tv_change_username_save:
                updateUsername();
                break;
        }
    }

    private void updateUsername() {

        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        final String username = etChangeUsername.getText().toString().trim();
        // The check runs after trimming, so a name made only of blanks is refused without a
        // request.
        if (username.equals("")) {
            ToastUtils.showShort("用户名不能为空");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", userAccountTable.getUserID());
        // The name is sent under the key idName.
        jsonObject.addProperty("idName", username);
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, jsonObject.toString());

        final String RequestUrl = Constant.UPDATE_USER_INFO;
        //开始请求
        OkGo.<String>post(RequestUrl).tag(this)
                .upRequestBody(body)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        String body = response.body();
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(body);
                        Integer code = jsonObject.getInteger("code");
                        // Any non-200 code stops here with only a log entry, so the user sees no
                        // message.
                        if (code != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // A literal "{}" is treated like missing data, and the screen stays open.
                        if (data != null && !data.equals("{}")) {
                            Intent intent = new Intent();

                            // The local account row is not changed here; only the caller receives
                            // the new name.
                            intent.putExtra("username", username);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            LogUtils.e("请求房间列表数据失败3");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure shows a toast and keeps the typed name.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }
}

/*
 * Lets the user change the ID number stored for the account. The trimmed input is posted with the
 * userID to the user-info update endpoint. On success the new value goes back to the calling
 * screen as a result, and the screen closes. A clear icon empties the field, and the back icon
 * closes the screen without a result.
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

public class ChangeSFZActivity extends BaseActivity implements View.OnClickListener {

    private EditText etChangeSfzh;
    private ImageView ivClearSfzh;
    private TextView tvChangeSfzhSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_sfz);
    }

    @Override
    public void initView() {
        etChangeSfzh = findViewById(R.id.et_change_sfzh);
        ivClearSfzh = findViewById(R.id.iv_clear_sfzh);
        tvChangeSfzhSave = findViewById(R.id.tv_change_sfzh_save);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.iv_clear_sfzh:
                // Empties the field only; no request is sent.
                etChangeSfzh.setText("");
                break;
            case R.id.tv_change_sfzh_save:
                updateIdentity();
                break;
        }
    }

    private void updateIdentity() {

        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        // The input is trimmed before the empty check, so input made only of spaces gets a toast
        // and no request is sent.
        final String identity = etChangeSfzh.getText().toString().trim();
        if (identity.equals("")) {
            ToastUtils.showShort("身份证不能为空");
            return;
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID", userAccountTable.getUserID());
        // Only userID and idNumber are sent; no other user fields are in the body.
        jsonObject.addProperty("idNumber", identity);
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
                        // Success needs code 200 and then a data value that is present and not the
                        // literal "{}". Either failure only writes a log entry and keeps the
                        // screen open.
                        if (code != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        if (data != null && !data.equals("{}")) {
                            Intent intent = new Intent();

                            // The caller receives the value under the "identity" extra with
                            // RESULT_OK; no local row is updated here.
                            intent.putExtra("identity", identity);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            LogUtils.e("请求房间列表数据失败3");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // A network failure shows a toast and leaves the entered text in place.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }
}

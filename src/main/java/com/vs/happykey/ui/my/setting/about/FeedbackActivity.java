/*
 * Collects free-text feedback and posts it as JSON to the feedback endpoint. A tap on commit
 * validates the trimmed text and sends the request. On a response whose code is 200 and whose data
 * is present, it shows a progress dialog and a thank-you toast, then closes the screen two seconds
 * later. The back button just finishes the activity.
 */
package com.vs.happykey.ui.my.setting.about;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.vs.happykey.view.CustomProgressDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        initEvent();
    }

    private void initEvent() {
        ivBack.setOnClickListener(this);
        tvCommit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_commit:
                commitContent();
                break;
        }
    }

    private void commitContent() {
        String feedBackContent = etContent.getText().toString().trim();
        // Length is checked after trimming. For example, "   hello   " trims to 5 characters and
        // is rejected with a toast, and no request is sent.
        if (feedBackContent.length() < 10) {
            ToastUtils.showShort("输入内容长度最小10");
            return;
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("feedBackTitle", "意见反馈");
        jsonObject.addProperty("feedBackContent", feedBackContent);
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is sent as raw JSON with a UTF-8 content type, not as form fields.
        RequestBody requestBody = RequestBody.create(JSON, jsonObject.toString());
        // Tagging with the activity lets OkGo cancel requests by this tag.
        OkGo.<String>post(Constant.FEED_BACK)
                .tag(this)
                .upRequestBody(requestBody)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {

                        String body = response.body();
                        // Each of the three failure checks only logs and returns, so the user sees
                        // no message and the screen stays open.
                        if (body == null || body.equals("")) {
                            LogUtils.e("请求房间列表数据失败1");
                            return;
                        }
                        LogUtils.i("body: " + body);
                        com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(body);
                        Integer code = jsonObject.getInteger("code");
                        if (code != 200) {
                            LogUtils.e("请求房间列表数据失败2");
                            return;
                        }
                        String data = jsonObject.getString("data");
                        // A data value of "{}" is treated the same as a missing one.
                        if (data == null || data.equals("{}")) {
                            LogUtils.e("请求房间列表数据失败3");
                            return;
                        }
                        CustomProgressDialog progressDialog = new CustomProgressDialog(FeedbackActivity.this);
                        progressDialog.show();
                        ToastUtils.showLong("感谢您的反馈，我们会尽快处理！");
                        // The Handler binds to the current thread's looper; OkGo runs onSuccess on
                        // the main thread, so dismiss and finish run there after 2000 ms.
                        new Handler().postDelayed(() -> {
                            progressDialog.dismiss();
                            finish();
                        }, 2000);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Shown when OkGo reports the request as failed; the text stays in the
                        // field so the user can send again.
                        ToastUtils.showShort("请求网络出错");
                    }
                });
    }
}

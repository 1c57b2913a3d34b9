/*
 * Shows the signed-in user's QR code card. It reads the local account row, posts its user ID to
 * the user-info endpoint, and on a 200 reply fills in the name, the masked phone number and the
 * avatar. It then encodes the name and the masked phone as a small JSON object into the QR image.
 * onCreate binds the views before it wires the back button and starts the request, because the
 * view fields are null until ButterKnife fills them.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vondear.rxfeature.tool.RxQRCode;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.litepal.LitePal;

public class MyQrCodeActivity extends BaseActivity implements View.OnClickListener{

    private final static String TAG = "MyQrCodeActivity";
    /**
     * These view fields carry no annotations here; the generated MyQrCodeActivity_ViewBinding
     * assigns them by resource ID during ButterKnife.bind.
     */
    ImageView bIvBack;
    TextView tvName;
    TextView tvPhone;
    ImageView ivErWeiMa;
    ImageView ivTouxiang;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_er_wei_ma);
        ButterKnife.bind(this);
        initEvent();
        initDatas();
    }

    private void initDatas() {
        // Loads the account row stored under the fixed table ID; its userID is the only value sent
        // to the server.
        UserAccountTable userAccountTable = LitePal.find(UserAccountTable.class, Constant.USER_ACCOUNT_TABLE_ID);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("userID",userAccountTable.getUserID());

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonObject.toString());
        PostRequest<String> postRequest = OkGo.<String>post(Constant.GET_USER_INFO_BY_USER_ID)
                .tag(this)
                .upRequestBody(requestBody);
        postRequest.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                final String responseResult = response.body();
                LogUtils.i("response: " + responseResult);
                JSONObject responseJSON = JSONObject.parseObject(responseResult);
                // Only a 200 code updates the screen; any other code leaves the views as they are
                // and shows no message.
                if(responseJSON.getString("code").equals("200")) {
                    String data = responseJSON.getString("data");
                    if(data != null && !data.equals("")) {
                        JSONObject dataJSON = JSONObject.parseObject(data);
                        String phoneNumber = dataJSON.getString("bindPhoneNumber");
                        // An empty number is shown as it is. Otherwise characters four to seven
                        // are hidden, so 12345678901 becomes 123 + **** + 8901 = 123****8901; this
                        // needs a number at least seven characters long.
                        if(phoneNumber.equals("")) {
                            tvPhone.setText(phoneNumber);
                        } else {
                            phoneNumber = phoneNumber.substring(0,3) + "****" + phoneNumber.substring(7);
                            tvPhone.setText(phoneNumber);
                        }
                        String name = dataJSON.getString("idName");
                        tvName.setText(name);
                        String pictureUrl = dataJSON.getString("userAuthAvatar");
                        // The default avatar is shown while the picture loads and again if loading
                        // fails.
                        Glide.with(MyQrCodeActivity.this).load(pictureUrl).placeholder(R.drawable.wode_moren_touxiang).error(R.drawable.wode_moren_touxiang).into(ivTouxiang);
                        //生成二维码
                        JSONObject qrCodeJSON = new JSONObject();
                        // The QR payload holds the display name under the key nikeName and the
                        // already masked phone number, so the full number is not encoded.
                        qrCodeJSON.put("nikeName",name);
                        qrCodeJSON.put("bindPhoneNumber",phoneNumber);
                        String qrCode = qrCodeJSON.toString();
                        ivErWeiMa.setImageBitmap(RxQRCode.creatQRCode(qrCode));
                    } else {
                        Log.e(TAG, "onSuccess: 返回数据为空");
                    }
                }
            }

            @Override
            public void onError(Response<String> response) {
                ToastUtils.showShort("获取用户信息失败，请检查网络");
                LogUtils.e("获取用户信息失败，请检查网络");
            }
        });
    }

    private void initEvent() {
        bIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, so no other ID reaches this
        // switch.
        switch (v.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
        }
    }
}

package com.vs.happykey.ui.my.my_info_setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.HttpJsonrpc;
import com.vs.happykey.R;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ChangePhoneNumerActivityTest extends AppTestBase {

    @Test
    public void newPhoneNumberIsSavedAndShownOnTheMyTab() throws IOException {
        newAccount("13900139008", "pass1234");
        signIn("13900139008", "pass1234");
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_safe_change_phone).performClick();
        ChangePhoneNumerActivity change = next(safe, ChangePhoneNumerActivity.class);
        ((EditText) change.findViewById(R.id.et_change_phone_number)).setText("13900139009");
        change.findViewById(R.id.b_tv_changephonenumber_sendcode).performClick();
        waitForToast("发送验证码成功");
        ((EditText) change.findViewById(R.id.b_et_change_phone_number_code)).setText(server.lastSmsCode("13900139009"));
        change.findViewById(R.id.b_tv_change_phonenumber_save).performClick();
        waitUntil("saved", change::isFinishing);
        assertEquals("13900139009", SPUtils.getInstance().getString("userPhone"));
        assertEquals("13900139009", LitePal.find(UserAccountTable.class, 1).getUserName());

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil("new number on the My tab", () -> {
            TextView phone = main.findViewById(R.id.tv_user_phone);
            return phone != null && "139****9009".equals(phone.getText().toString());
        });
    }

    /** A fresh account on the stand-in server, so the demo account stays as the other tests expect it. */
    private static void newAccount(String phone, String password) throws IOException {
        OkHttpClient http = new OkHttpClient();
        MediaType json = MediaType.parse("application/json; charset=utf-8");
        http.newCall(new Request.Builder().url(Constant.GET_VERIFICATION_CODE)
                .post(RequestBody.create(json, "{\"phoneNum\":\"" + phone + "\"}")).build()).execute().close();
        String account = String.format("{\"phoneNum\":\"%s\",\"verificationCode\":\"%s\",\"password\":\"%s\"}",
                phone, server.lastSmsCode(phone), HttpJsonrpc.getInstance().md5(password));
        http.newCall(new Request.Builder().url(Constant.USER_REGISTER).post(RequestBody.create(json, account)).build()).execute().close();
    }
}

package com.vs.happykey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApprovalResultLooperServiceTest extends AppTestBase {

    @Test
    public void theLatestApprovedRoomBecomesTheCurrentRoomShownOnHome() {
        String phone = "13900000031";
        String userID = register(phone);
        post("/android/v1/housing/verification", "communityID", "1", "roomID", "104", "userID", userID, "userName", "孙八", "userType", "3");
        post("/android/v1/housing/verification", "communityID", "2", "roomID", "105", "userID", userID, "userName", "孙八", "userType", "3");
        server.addNotice("2", "阳光花园停车须知", "请按车位停放。");
        NewLoginActivity login = signIn(phone, DEMO_PASSWORD);

        ServiceController<ApprovalResultLooperService> approvals = Robolectric.buildService(ApprovalResultLooperService.class).create();
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        approvals.destroy();
        BoundRoomInfo current = LitePal.find(BoundRoomInfo.class, 1);
        assertEquals("105", current.getRoomID());
        assertTrue(current.isCurrentRoom());

        NewMainActivity main = next(login, NewMainActivity.class);
        TextView address = main.findViewById(R.id.tv_current_community);
        TextView notice = main.findViewById(R.id.tv_notice_new_text);
        waitUntil("home of the current room", () -> address.getText().toString().equals("阳光花园A座1单元1101")
                && notice.getText().toString().equals("阳光花园停车须知"));
    }

    /** Registers a new account at the stand-in server with the demo password; returns its user ID. */
    private static String register(String phone) {
        post("/android/v1/user/sendVerificationCode", "phoneNum", phone);
        return post("/android/v1/user/register", "phoneNum", phone, "passWord", "e99a18c428cb38d5f260853678922e03",
                "verificationCode", server.lastSmsCode(phone)).getJSONObject("data").getString("userID");
    }

    private static JSONObject post(String path, String... fields) {
        JSONObject body = new JSONObject();
        for (int i = 0; i < fields.length; i += 2) {
            body.put(fields[i], fields[i + 1]);
        }
        Request request = new Request.Builder().url(server.baseUrl() + "/cms" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), body.toJSONString())).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

package com.vs.happykey.ui.home.gethome_notification;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.service.ApprovalResultLooperService;
import com.vs.happykey.ui.home.unlock_record.OpenDoorRecordDetailsActivity;
import com.vs.happykey.ui.my.home_member.NewHouseMemberActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class GetHomeNotificationActivityTest extends AppTestBase {

    @Test
    public void followedMemberArrivingHomeIsListedAndOpensItsRecord() {
        // The owner of room 201 follows a family member, who then opens the unit door with a card.
        String owner = register("13900000041");
        String member = register("13900000042");
        post("/android/v1/housing/verification", "communityID", "1", "roomID", "201", "userID", owner, "userName", "钱七", "userType", "1");
        post("/android/v1/housing/verification", "communityID", "1", "roomID", "201", "userID", member, "userName", "赵六", "userType", "3");
        post("/android/v1/familyMembers/careAbout", "careForUser", owner, "careByUser", member, "communityID", "1");
        post("/android/v1/familyMembers/authCareAbout", "careForUser", owner, "careByUser", member);
        server.addDoorRecord("l2h9922pec1icz4w", "201", member, 1);
        signIn("13900000041", DEMO_PASSWORD);
        ServiceController<ApprovalResultLooperService> approvals = Robolectric.buildService(ApprovalResultLooperService.class).create();
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        approvals.destroy();

        GetHomeNotificationActivity reminders = Robolectric.buildActivity(GetHomeNotificationActivity.class).setup().get();
        assertEquals("幸福家园1栋1单元201", text(reminders.findViewById(R.id.tv_current_room_address)));
        RecyclerView list = reminders.findViewById(R.id.rv_followed_members);
        waitUntil("reminders", () -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("赵六", text(row.findViewById(R.id.tv_name)));
        row.performClick();
        OpenDoorRecordDetailsActivity detail = next(reminders, OpenDoorRecordDetailsActivity.class);
        assertEquals(text(row.findViewById(R.id.tv_time)), text(detail.findViewById(R.id.tv_unlock_record_detail_unlock_time)));
        assertEquals(text(row.findViewById(R.id.tv_open_door_type)), text(detail.findViewById(R.id.tv_unlock_record_detail_unlock_type)));

        reminders.findViewById(R.id.tv_add_member).performClick();
        next(reminders, NewHouseMemberActivity.class);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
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

/*
 * Registers a new user and posts two room applications for them, room 104 in community 1 and then
 * room 105 in community 2. It then runs the approval looper service until LitePal has a row with
 * id 1. That row must be room 105 and marked as the current room. The main screen must then show
 * that room's address and the notice added for community 2.
 */
package com.vs.happykey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class ApprovalResultLooperServiceTest extends AppTestBase {

    @Test
    public void theLatestApprovedRoomBecomesTheCurrentRoomShownOnHome() {
        String phone = "13900000031";
        String userID = register(phone);
        post(Constant.REQUEST_BINDING_ROOM, "{\"communityID\":\"1\",\"roomID\":\"104\",\"userID\":\"" + userID
                + "\",\"userName\":\"孙八\",\"userType\":\"3\"}");
        post(Constant.REQUEST_BINDING_ROOM, "{\"communityID\":\"2\",\"roomID\":\"105\",\"userID\":\"" + userID
                + "\",\"userName\":\"孙八\",\"userType\":\"3\"}");
        // Gives community 2 a notice, so the home screen of the current room has one to show.
        server.addNotice("2", "阳光花园停车须知", "请按车位停放。");
        NewLoginActivity login = signIn(phone, DEMO_PASSWORD);

        ServiceController<ApprovalResultLooperService> approvals = Robolectric.buildService(ApprovalResultLooperService.class).create();
        // Polls the database until the row with LitePal id 1 exists, and the service is destroyed
        // right after.
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        approvals.destroy();
        BoundRoomInfo current = LitePal.find(BoundRoomInfo.class, 1);
        assertEquals("105", current.getRoomID());
        assertTrue(current.isCurrentRoom());

        NewMainActivity main = next(login, NewMainActivity.class);
        TextView address = main.findViewById(R.id.tv_current_community);
        TextView notice = main.findViewById(R.id.tv_notice_new_text);
        // Both fields load asynchronously, so the wait requires the address and the notice title
        // together.
        waitUntil("home of the current room", () -> address.getText().toString().equals("阳光花园A座1单元1101")
                && notice.getText().toString().equals("阳光花园停车须知"));
    }
}

/*
 * Tests the arrive-home reminders screen. The server is set up with an owner and a family member
 * in room 201, a care relation between them and a card opening by the member, then the owner signs
 * in. The test checks the listed member, that a row opens the matching door record, that the add
 * button opens the house member screen, and that a null member answer shows the failure toast on
 * refresh and on a fresh screen, which a later refresh fills.
 */
package com.vs.happykey.ui.home.gethome_notification;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.service.ApprovalResultLooperService;
import com.vs.happykey.ui.home.unlock_record.OpenDoorRecordDetailsActivity;
import com.vs.happykey.ui.my.home_member.NewHouseMemberActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowToast;

public class GetHomeNotificationActivityTest extends AppTestBase {

    @Test
    public void followedMemberArrivingHomeIsListedAndOpensItsRecord() throws Exception {
        // The owner of room 201 follows a family member, who then opens the unit door with a card.
        String owner = register("13900000041");
        String member = register("13900000042");
        // The owner binds with userType 1 and the member with userType 3, both in room 201 of
        // community 1.
        post(Constant.REQUEST_BINDING_ROOM, "{\"communityID\":\"1\",\"roomID\":\"201\",\"userID\":\"" + owner
                + "\",\"userName\":\"钱七\",\"userType\":\"1\"}");
        post(Constant.REQUEST_BINDING_ROOM, "{\"communityID\":\"1\",\"roomID\":\"201\",\"userID\":\"" + member
                + "\",\"userName\":\"赵六\",\"userType\":\"3\"}");
        // The care request and its authorization are both sent, so the member is followed when the
        // screen loads.
        post(Constant.CARE_STATUS, "{\"careForUser\":\"" + owner + "\",\"careByUser\":\"" + member + "\",\"communityID\":\"1\"}");
        post(Constant.AUTHORIZATION_CARE_ABOUT, "{\"careForUser\":\"" + owner + "\",\"careByUser\":\"" + member + "\"}");
        server.addDoorRecord("l2h9922pec1icz4w", "201", member, 1);
        signIn("13900000041", DEMO_PASSWORD);
        // The approval service runs only until the current room is stored as row 1, then is
        // destroyed so it does not keep working during the checks.
        ServiceController<ApprovalResultLooperService> approvals = Robolectric.buildService(ApprovalResultLooperService.class).create();
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        approvals.destroy();

        GetHomeNotificationActivity reminders = Robolectric.buildActivity(GetHomeNotificationActivity.class).setup().get();
        assertEquals("幸福家园1栋1单元201", text(reminders.findViewById(R.id.tv_current_room_address)));
        RecyclerView list = reminders.findViewById(R.id.rv_followed_members);
        waitUntil("reminders", () -> list.getAdapter() != null);
        // One row, for the single followed member.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = row(list, 0);
        assertEquals("赵六", text(row.findViewById(R.id.tv_name)));
        row.performClick();
        OpenDoorRecordDetailsActivity detail = next(reminders, OpenDoorRecordDetailsActivity.class);
        // The detail screen must show the same time and opening type as the tapped row.
        assertEquals(text(row.findViewById(R.id.tv_time)), text(detail.findViewById(R.id.tv_unlock_record_detail_unlock_time)));
        assertEquals(text(row.findViewById(R.id.tv_open_door_type)), text(detail.findViewById(R.id.tv_unlock_record_detail_unlock_type)));

        reminders.findViewById(R.id.tv_add_member).performClick();
        next(reminders, NewHouseMemberActivity.class);

        // While a refresh is out, the emptied list has no row to tap; a screen whose first load
        // failed fills on a refresh.
        answer("/familyMembers/remind", 200, null);
        pull(reminders.findViewById(R.id.srl_refresh), 400);
        row.performClick();
        waitForToast("获取关心成员列表失败，请检查网络");
        // Clears earlier toasts so the wait below only matches the toast from the new screen.
        ShadowToast.reset();
        GetHomeNotificationActivity again = Robolectric.buildActivity(GetHomeNotificationActivity.class).setup().get();
        waitForToast("获取关心成员列表失败，请检查网络");
        serverAnswersAgain();
        pull(again.findViewById(R.id.srl_refresh), 400);
        RecyclerView refilled = again.findViewById(R.id.rv_followed_members);
        // After the answers are restored, a refresh fills the screen whose first load failed with
        // the one member.
        waitUntil("refilled", () -> refilled.getAdapter() != null && refilled.getAdapter().getItemCount() == 1);
    }

    /**
     * Assumes the view is a TextView; any other view fails with a ClassCastException.
     */
    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}

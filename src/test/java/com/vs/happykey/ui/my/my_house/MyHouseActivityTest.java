/*
 * Runs the my-house screen end to end under Robolectric. A newly registered user binds two rooms
 * through the server, signs in, and picks the current room from the list. The first test lets the
 * approval poller service store a current room first. It then checks that a tap moves the row
 * icons, rewrites the stored room row, lasts through a later poll, and shows on the main screen
 * and on the room detail screen. The second test starts with no stored room and checks that the
 * tap alone stores one. The text and icon helpers read a list row's address and its check-icon
 * resource.
 */
package com.vs.happykey.ui.my.my_house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.activity.EditMyHouseActivity;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.service.ApprovalResultLooperService;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;

public class MyHouseActivityTest extends AppTestBase {

    private static final String PHONE = "17600050002";

    @Test
    public void choosingAnotherRoomMakesItTheCurrentRoom() {
        String userID = register(PHONE);
        for (String roomID : new String[]{"102", "201"}) { // bound as the bind-room screen does (approved at once)
            // One binding request is posted for each room, both in community 1 with userType 3, so
            // the list later holds exactly two rows.
            post(Constant.REQUEST_BINDING_ROOM, "{\"userID\":\"" + userID + "\",\"communityID\":\"1\",\"roomID\":\"" + roomID
                    + "\",\"userType\":3,\"userName\":\"王五\"}");
        }
        NewMainActivity main = next(signIn(PHONE, DEMO_PASSWORD), NewMainActivity.class);
        // The main screen's approval poller stores the newest approved room (201) as the current one.
        ServiceController<ApprovalResultLooperService> poller = Robolectric.buildService(ApprovalResultLooperService.class).create();
        // The LitePal row with id 1 holds the current room. Once it exists, the poller has stored
        // a room, so the service is destroyed before the list is touched.
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        poller.destroy();

        main.findViewById(R.id.ll_my_home).performClick();
        MyHouseActivity house = next(main, MyHouseActivity.class);
        RecyclerView list = house.findViewById(R.id.rv_my_home_list);
        // Rows arrive after the list's request replies, so the test waits until both bound rooms
        // are laid out as children.
        waitUntil("rooms", () -> list.getChildCount() == 2);
        assertEquals("幸福家园1栋1单元102", text(list.getChildAt(0), R.id.tv_my_home_list_room_address));
        // With 201 stored as current, room 102 shows the check drawable and 201 the normal one. In
        // these assertions the normal drawable always marks the current room.
        assertEquals(R.drawable.icon_my_home_check_room, icon(list.getChildAt(0)));
        assertEquals(R.drawable.icon_my_home_normal_room, icon(list.getChildAt(1)));

        // Tapping row 0 (room 102) should make 102 current, so the two icons swap places.
        list.getChildAt(0).findViewById(R.id.iv_my_home_list_check).performClick();
        waitUntil("redrawn", () -> icon(list.getChildAt(0)) == R.drawable.icon_my_home_normal_room);
        assertEquals(R.drawable.icon_my_home_check_room, icon(list.getChildAt(1)));
        // The same id-1 row is overwritten, not added to, and now names 102 with the current flag
        // set.
        BoundRoomInfo current = LitePal.find(BoundRoomInfo.class, 1);
        assertEquals("102", current.getRoomID());
        assertTrue(current.isCurrentRoom());
        // The next poll has no new approval, so the chosen room stays.
        ShadowLog.clear();
        poller = Robolectric.buildService(ApprovalResultLooperService.class).create();
        // The poller writes this log line on the poll that follows. The assertion after it shows
        // that the poll left room 102 in place.
        waitUntil("next poll", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("获取审批结果异常3")));
        poller.destroy();
        assertEquals("102", LitePal.find(BoundRoomInfo.class, 1).getRoomID());
        // Every screen reads the current room from that row, e.g. the My tab.
        NewMainActivity again = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("102", ((TextView) again.findViewById(R.id.tv_room_num)).getText().toString());

        // The detail area of row 1 opens the edit screen for room 201, the row that was tapped,
        // even though 102 is current.
        list.getChildAt(1).findViewById(R.id.rl_my_home_list_room_detail).performClick();
        EditMyHouseActivity detail = next(house, EditMyHouseActivity.class);
        assertEquals("幸福家园1栋1单元201", ((TextView) detail.findViewById(R.id.tv_edit_my_house_house_value)).getText().toString());
        assertEquals("201", ((TextView) detail.findViewById(R.id.tv_edit_my_house_call_number_value)).getText().toString());
    }

    @Test
    public void withoutAStoredRoomTheRoomsAreListedAndTheChosenOneIsStored() {
        String userID = register("17600050022");
        for (String roomID : new String[]{"102", "201"}) {
            post(Constant.REQUEST_BINDING_ROOM, "{\"userID\":\"" + userID + "\",\"communityID\":\"1\",\"roomID\":\"" + roomID
                    + "\",\"userType\":3,\"userName\":\"王五\"}");
        }
        NewMainActivity main = next(signIn("17600050022", DEMO_PASSWORD), NewMainActivity.class);
        main.findViewById(R.id.ll_my_home).performClick();
        RecyclerView list = next(main, MyHouseActivity.class).findViewById(R.id.rv_my_home_list);
        // No poller runs in this test, so nothing is stored before the list loads.
        waitUntil("rooms", () -> list.getChildCount() == 2);

        list.getChildAt(0).findViewById(R.id.iv_my_home_list_check).performClick();
        waitUntil("redrawn", () -> icon(list.getChildAt(0)) == R.drawable.icon_my_home_normal_room);
        // The tap alone creates the id-1 row with room 102.
        assertEquals("102", LitePal.find(BoundRoomInfo.class, 1).getRoomID());
        main.findViewById(R.id.ll_my_home).performClick();
        RecyclerView again = next(main, MyHouseActivity.class).findViewById(R.id.rv_my_home_list);
        waitUntil("rooms again", () -> again.getChildCount() == 2);
        // A newly opened list marks 102, the stored room, with the normal drawable.
        assertEquals(R.drawable.icon_my_home_normal_room, icon(again.getChildAt(0)));
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int icon(View row) {
        // Robolectric's drawable shadow records the resource id it was created from, so icons are
        // compared by id rather than by pixels.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_my_home_list_check)).getDrawable()).getCreatedFromResId();
    }
}

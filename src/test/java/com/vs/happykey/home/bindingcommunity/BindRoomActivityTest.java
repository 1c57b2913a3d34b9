/*
 * Walks a newly registered user through applying for a room. Pressing the bind button and the row
 * pickers out of order must first give each expected refusal toast, before a building, unit, room,
 * name and user type are chosen. It also checks that a room no longer offered is not applied for
 * and that room 101 is refused. Finally, a tenant application must show today as its expiry date,
 * succeed, finish with RESULT_OK and report room 102 as the approved room.
 */
package com.vs.happykey.home.bindingcommunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.constant.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BindRoomActivityTest extends AppTestBase {

    @Test
    public void tenantAppliesForARoomAfterTheChecks() {
        String phone = "13900000021";
        String userID = register(phone);
        signIn(phone, DEMO_PASSWORD);
        CommunityListActivity communities = Robolectric.buildActivity(CommunityListActivity.class).setup().get();
        ListView list = communities.findViewById(R.id.lv_community_list);
        // The community list is filled asynchronously, so the adapter is awaited before item 0,
        // the first community, is clicked.
        waitUntil("communities", () -> list.getAdapter() != null);
        list.performItemClick(null, 0, 0);
        BindRoomActivity bind = next(communities, BindRoomActivity.class);
        assertEquals("幸福家园", text(bind, R.id.tv_community_name));

        // Each of these taps must be refused with exactly the given toast, which checks the order
        // the screen enforces among its steps.
        click(bind, R.id.btn_bind, "请先选择房屋");
        click(bind, R.id.rl_unit, "请先选择楼栋");
        click(bind, R.id.rl_room, "请先选择单元");
        choose(bind, R.id.rl_building, "1栋");
        choose(bind, R.id.rl_unit, "1单元");
        choose(bind, R.id.rl_room, "102");
        click(bind, R.id.btn_bind, "请填写您的真实姓名");
        ((EditText) bind.findViewById(R.id.et_user_name)).setText("王五");
        click(bind, R.id.btn_bind, "请选择您的身份类型");
        choose(bind, R.id.rl_user_type, "业主");
        // 2栋1单元 has no room 102: with its room list closed unchosen, the 102 still shown is not applied for.
        choose(bind, R.id.rl_building, "2栋");
        choose(bind, R.id.rl_unit, "1单元");
        // Remembered so the wait below can tell when the room list of the new unit has opened in
        // its place.
        Dialog units = ShadowDialog.getLatestDialog();
        bind.findViewById(R.id.rl_room).performClick();
        waitUntil("rooms of 2栋1单元", () -> ShadowDialog.getLatestDialog() != units);
        // Closing the room list without a choice leaves the earlier 102 on screen.
        ShadowDialog.getLatestDialog().dismiss();
        bind.findViewById(R.id.btn_bind).performClick();
        waitForAnswers("answers");
        // After the pending answers are in, the screen must still be open, so nothing was applied
        // for.
        assertFalse(bind.isFinishing());

        choose(bind, R.id.rl_building, "1栋");
        choose(bind, R.id.rl_unit, "1单元");
        choose(bind, R.id.rl_room, "101");
        bind.findViewById(R.id.btn_bind).performClick();
        waitForToast("该房屋已有业主");

        // As a tenant of room 102: the expiry date shows, today at first, and is kept.
        choose(bind, R.id.rl_room, "102");
        choose(bind, R.id.rl_user_type, "租客");
        assertEquals(View.VISIBLE, bind.findViewById(R.id.rl_user_invalid_time).getVisibility());
        // Today's date is formatted in yyyy-MM-dd form, the way the screen shows it.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), text(bind, R.id.tv_user_invalid_time));

        bind.findViewById(R.id.btn_bind).performClick();
        waitForToast("申请成功！请等待审批通过");
        assertTrue(bind.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The stand-in office approves at once, and the tenancy lasts to the end of the expiry day.
        assertEquals("102", JSON.parseObject(post(Constant.GET_APPROVAL_RESULT, "{\"userID\":\"" + userID + "\"}"))
                .getJSONObject("data").getString("roomID"));
    }

    /**
     * Taps the view and requires the latest toast to be exactly the refusal text.
     */
    private static void click(Activity activity, int id, String refusal) {
        activity.findViewById(id).performClick();
        assertEquals(refusal, latestToast());
    }

    /** Taps the row and picks the item from the list dialog it opens. */
    private static void choose(Activity activity, int row, String item) {
        // The dialog open before the tap, so that the wait accepts only a new dialog that is
        // showing.
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(row).performClick();
        waitUntil("list of " + item, () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.rv_dialog_content);
        // The list is measured and laid out at 480x800 by hand so that the RecyclerView creates
        // its child rows. Without a layout pass, getChildCount would be 0.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        // Only rows created within the 800-pixel height are searched, and the first whose text
        // equals item exactly is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (((TextView) list.getChildAt(i)).getText().toString().equals(item)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        fail("no " + item + " to choose");
    }
}

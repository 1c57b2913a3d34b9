/*
 * Robolectric tests of the house-member screen. The owner test signs in with a room, sees the
 * owner's row refuse actions, and adds a member with a name and phone. It reopens the list to find
 * two rows, follows and unfollows the member through the heart and a confirm dialog, and then
 * disables, enables and deletes the member through the long-press sheet. The second test binds a
 * new user to a room as user type 3 through the binding request, and checks that the add button is
 * hidden and a long press is refused.
 */
package com.vs.happykey.ui.my.home_member;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class NewHouseMemberActivityTest extends AppTestBase {

    @Test
    public void ownerAddsFollowsDisablesEnablesAndRemovesAMember() {
        // The phone registered here is the same one the owner adds as a member below.
        register("17600050003");
        NewMainActivity main = signInWithCurrentRoom();
        main.findViewById(R.id.ll_home_members).performClick();
        NewHouseMemberActivity members = next(main, NewHouseMemberActivity.class);
        // Row 0 is the owner, on whom long-press actions are refused.
        list(members, 1).getChildAt(0).performLongClick(); // the owner's own row
        waitForToast("无法对业主进行此操作");
        assertEquals(View.VISIBLE, members.findViewById(R.id.iv_add_member).getVisibility());
        members.findViewById(R.id.iv_add_member).performClick();
        NewHouseMemberAddActivity add = next(members, NewHouseMemberAddActivity.class);
        ((EditText) add.findViewById(R.id.et_member_name)).setText("赵六");
        ((EditText) add.findViewById(R.id.et_member_phone)).setText("17600050003");
        add.findViewById(R.id.tv_member_add).performClick();
        waitForToast("添加成员成功");

        // The list is reopened from the main screen so that it reloads with the new member as row
        // 1.
        main.findViewById(R.id.ll_home_members).performClick();
        RecyclerView list = list(next(main, NewHouseMemberActivity.class), 2);
        assertEquals("赵六", ((TextView) list.getChildAt(1).findViewById(R.id.tv_member_name)).getText().toString());

        list.getChildAt(1).findViewById(R.id.iv_member_xin).performClick();
        waitForToast("关注成功");
        // The heart switches to the chosen drawable after the follow reply, so the test polls the
        // icon's resource id.
        waitUntil("heart", () -> heart(list.getChildAt(1)) == R.drawable.member_xin_choose);
        // A second tap on a followed member asks for confirmation instead of unfollowing at once.
        list.getChildAt(1).findViewById(R.id.iv_member_xin).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定取消对 赵六 的关注？", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForToast("取消关注成功");
        assertEquals(R.drawable.member_xin_nochoose, heart(list.getChildAt(1)));

        // Each sheetButton call long-presses again, so the label shows the sheet's current option:
        // 禁用 while the member is enabled, 启用 once disabled.
        assertEquals("禁用", sheetButton(list.getChildAt(1), R.id.tv_choose_second));
        waitForToast("禁用成员成功");
        waitUntil("disabled badge", () -> list.getChildAt(1).findViewById(R.id.iv_member_jinyong).getVisibility() == View.VISIBLE);
        assertEquals("启用", sheetButton(list.getChildAt(1), R.id.tv_choose_second));
        waitForToast("启用成员成功");
        assertEquals("删除", sheetButton(list.getChildAt(1), R.id.tv_choose_first));
        waitForToast("删除成员成功");
        // Deletion is confirmed when only the owner's row remains.
        waitUntil("member removed", () -> list.getChildCount() == 1);
    }

    @Test
    public void aMemberWhoIsNotTheOwnerMayNotChangeMembers() {
        // register's returned user id is spliced into the binding JSON, which puts the user in
        // room 104 with userType 3.
        post(Constant.REQUEST_BINDING_ROOM, "{\"userID\":\"" + register("17600050004")
                + "\",\"communityID\":\"1\",\"roomID\":\"104\",\"userType\":3,\"userName\":\"孙七\"}");
        NewMainActivity main = next(signIn("17600050004", DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        main.findViewById(R.id.ll_home_members).performClick();
        NewHouseMemberActivity members = next(main, NewHouseMemberActivity.class);
        assertEquals(View.GONE, members.findViewById(R.id.iv_add_member).getVisibility());
        list(members, 1).getChildAt(0).performLongClick();
        // The refusal for this user differs from the owner-row refusal seen in the first test.
        waitForToast("非法操作!");
    }

    /**
     * Waits until the RecyclerView has exactly the given number of child views, then returns it;
     * this counts laid-out rows, not adapter items.
     */
    private static RecyclerView list(NewHouseMemberActivity members, int rows) {
        RecyclerView list = members.findViewById(R.id.rv_house_member);
        waitUntil("members", () -> list.getChildCount() == rows);
        return list;
    }

    private static int heart(View row) {
        // getCreatedFromResId returns the resource the drawable was loaded from, which tells the
        // chosen heart from the unchosen one.
        return shadowOf(((android.widget.ImageView) row.findViewById(R.id.iv_member_xin)).getDrawable()).getCreatedFromResId();
    }

    /** Long-presses the row and taps a button of the action sheet; returns the button's label. */
    private static String sheetButton(View row, int id) {
        row.performLongClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        TextView button = sheet.findViewById(id);
        // The label is read before the click so that the caller can check which action the sheet
        // offered.
        String label = button.getText().toString();
        button.performClick();
        return label;
    }
}

/*
 * Covers the message list. The test server holds a notice and two care requests, and the list
 * shows an unread mark on each row. Tapping a notice opens its detail and marks it read. Tapping a
 * care request opens an alert whose buttons grant or refuse it. A second test checks that a
 * pull-to-refresh recovers from a failed first load and that a failed pull empties the list. The
 * row helper forces a layout and finds a row by its content text, and the other helpers build on
 * it.
 */
package com.vs.happykey.ui.my.notice_list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.home.community_notice.NoticeDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class NewNoticeListActivityTest extends AppTestBase {

    @Test
    public void tapsMarkReadAnswerCareRequestsAndOpenDetails() {
        signInWithCurrentRoom();
        server.addMessage("10001", "电梯检修", "明天上午检修2号电梯");
        server.addCareRequest("13700137001", "10001", "1");
        server.addCareRequest("13700137002", "10001", "1");

        NewNoticeListActivity list = Robolectric.buildActivity(NewNoticeListActivity.class).setup().get();
        RecyclerView rows = list.findViewById(R.id.new_notice_recycler_view);
        // The adapter is only set once the first page request replies, so rows cannot be searched
        // before that.
        waitUntil("messages", () -> rows.getAdapter() != null);

        assertEquals(View.VISIBLE, unreadMark(rows, "明天上午检修2号电梯"));
        row(rows, "明天上午检修2号电梯").performClick();
        NoticeDetailActivity detail = next(list, NoticeDetailActivity.class);
        assertEquals("电梯检修", ((TextView) detail.findViewById(R.id.tv_notice_title)).getText().toString());
        // The read state is updated asynchronously after the detail opens, so the list mark is
        // polled until it turns invisible.
        waitUntil("marked read", () -> unreadMark(rows, "明天上午检修2号电梯") == View.INVISIBLE);

        // Each care request is found by the asker's number in its content text. The positive
        // button grants and the negative button refuses, each with its own toast.
        answer(rows, "13700137001", DialogInterface.BUTTON_POSITIVE);
        waitForToast("授权成功");
        answer(rows, "13700137002", DialogInterface.BUTTON_NEGATIVE);
        waitForToast("拒绝授权成功");
        waitUntil("care requests read", () -> unreadMark(rows, "13700137002") == View.INVISIBLE);
    }

    @Test
    public void aPullAfterAFailedFirstLoadShowsTheMessagesAndAFailedPullEmptiesTheList() throws Exception {
        signInWithCurrentRoom();
        server.addMessage("10001", "电梯检修", "明天上午检修2号电梯");
        // A null body with HTTP 200 makes the first load fail with the network toast, not with an
        // empty list.
        answer("/msg/pagingList", 200, null);
        NewNoticeListActivity list = Robolectric.buildActivity(NewNoticeListActivity.class).setup().get();
        waitForToast("获取新消息列表失败，请检查网络");
        serverAnswersAgain();
        RecyclerView rows = list.findViewById(R.id.new_notice_recycler_view);
        pull(list.findViewById(R.id.srl_refresh), 400);
        waitUntil("messages", () -> rows.getChildCount() > 0);
        row(rows, "明天上午检修2号电梯");

        // The second null reply comes after rows were shown, and the list must drop the old rows
        // rather than keep them.
        answer("/msg/pagingList", 200, null);
        pull(list.findViewById(R.id.srl_refresh), 400);
        waitUntil("old rows gone", () -> rows.getChildCount() == 0);
    }

    private static void answer(RecyclerView rows, String asker, int button) {
        row(rows, asker).performClick();
        // The latest alert dialog is the one the row tap just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(button).performClick();
    }

    private static int unreadMark(RecyclerView rows, String text) {
        return row(rows, text).findViewById(R.id.iv_unread_notice).getVisibility();
    }

    private static View row(RecyclerView rows, String text) {
        // Children exist only after measure and layout, so a fixed 480 by 2000 layout is forced on
        // each call. Only rows that fit in that height are searched.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.tv_notice_content)).getText().toString().contains(text)) {
                return row;
            }
        }
        // fail throws, so the null return is never reached but is still needed to compile.
        fail("no message row with " + text);
        return null;
    }
}

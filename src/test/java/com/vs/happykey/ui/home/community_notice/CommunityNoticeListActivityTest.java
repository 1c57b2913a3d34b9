package com.vs.happykey.ui.home.community_notice;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.service.ApprovalResultLooperService;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

public class CommunityNoticeListActivityTest extends AppTestBase {

    @Test
    public void noticesListNewestFirstRefreshLoadMoreAndOpenTheirDetail() {
        signInWithCurrentRoom();
        for (int i = 1; i <= 20; i++) {
            server.addNotice("1", "社区通知" + i, "通知内容" + i);
        }
        CommunityNoticeListActivity notices = Robolectric.buildActivity(CommunityNoticeListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_recycler_view);
        waitUntil("notices", () -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("社区通知20", title(row(list, 0)));

        server.addNotice("1", "社区通知21", "通知内容21");
        pull(notices.findViewById(R.id.srl_refresh), 400);
        waitUntil("refresh", () -> list.getAdapter().getItemCount() == 20 && title(row(list, 0)).equals("社区通知21"));
        list.scrollToPosition(19);
        pull(notices.findViewById(R.id.srl_refresh), -400);
        waitUntil("more notices", () -> list.getAdapter().getItemCount() > 20);

        row(list, 0).performClick();
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        assertEquals("社区公告详情", text(detail, R.id.tv_title));
        assertEquals("社区通知21", text(detail, R.id.tv_notice_title));
        assertEquals("通知内容21", text(detail, R.id.tv_notice_content));
        assertEquals("物业服务中心", text(detail, R.id.tv_unit_name));
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    private static void signInWithCurrentRoom() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        ServiceController<ApprovalResultLooperService> approvals = Robolectric.buildService(ApprovalResultLooperService.class).create();
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        approvals.destroy();
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag of dy pixels over the refresh layout (once its last indicator has closed): down refreshes, up loads more. */
    private static void pull(View layout, int dy) {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = dy > 0 ? 50 : 450;
        float[] moves = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, moves[i], 0));
        }
    }
}

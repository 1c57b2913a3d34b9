/*
 * Tests the community notice list: a first page of 20 newest first, pull-down refresh reloading
 * page 1, pull-up loading the next page, and opening a notice's detail screen. The second test
 * makes each kind of load answer with code 500 and checks that the list recovers, that a failed
 * load-more does not move on to the next page, and that a failed refresh empties the list.
 */
package com.vs.happykey.ui.home.community_notice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CommunityNoticeListActivityTest extends AppTestBase {

    @Test
    public void noticesListNewestFirstRefreshLoadMoreAndOpenTheirDetail() {
        signInWithCurrentRoom();
        // Twenty notices fill exactly one page.
        for (int i = 1; i <= 20; i++) {
            server.addNotice("1", "社区通知" + i, "通知内容" + i);
        }
        CommunityNoticeListActivity notices = Robolectric.buildActivity(CommunityNoticeListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_recycler_view);
        waitUntil("notices", () -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getItemCount());
        // Newest first, so the last notice added is row 0.
        assertEquals("社区通知20", title(row(list, 0)));

        server.addNotice("1", "社区通知21", "通知内容21");
        // A positive distance pulls down to refresh; the negative one below pulls up to load more.
        pull(notices.findViewById(R.id.srl_refresh), 400);
        // The count stays 20 after a 21st notice, because a refresh reloads page 1 instead of
        // appending to it.
        waitUntil("refresh", () -> list.getAdapter().getItemCount() == 20 && title(row(list, 0)).equals("社区通知21"));
        // Scrolling to the last row lets the pull-up trigger loading the next page.
        list.scrollToPosition(19);
        pull(notices.findViewById(R.id.srl_refresh), -400);
        // With 21 notices, page 2 holds one, so the count rises above 20.
        waitUntil("more notices", () -> list.getAdapter().getItemCount() > 20);

        // After the refresh, row 0 is the 21st notice, which the detail screen must show.
        row(list, 0).performClick();
        NoticeDetailActivity detail = next(notices, NoticeDetailActivity.class);
        assertEquals("社区公告详情", text(detail, R.id.tv_title));
        assertEquals("社区通知21", text(detail, R.id.tv_notice_title));
        assertEquals("通知内容21", text(detail, R.id.tv_notice_content));
        assertEquals("物业服务中心", text(detail, R.id.tv_unit_name));
        detail.findViewById(R.id.iv_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void failedRefreshAndLoadMoreCloseTheirIndicatorsAndSkipNoPage() throws Exception {
        signInWithCurrentRoom();
        // Forty notices make exactly two full pages of 20.
        for (int i = 1; i <= 40; i++) {
            server.addNotice("1", "公告" + i, "内容" + i);
        }
        // The first load answered with an error code: a refresh then loads the list.
        answer("/noticeinfo/get", 200, "{\"code\":500}");
        CommunityNoticeListActivity notices = Robolectric.buildActivity(CommunityNoticeListActivity.class).setup().get();
        RecyclerView list = notices.findViewById(R.id.notice_recycler_view);
        View layout = notices.findViewById(R.id.srl_refresh);
        waitForAnswers("failed first load");
        serverAnswersAgain();
        pull(layout, 400);
        waitUntil("notices", () -> list.getAdapter() != null);

        // Load more answered with an error code, then again: the second asks for page 2 once more.
        answer("/noticeinfo/get", 200, "{\"code\":500}");
        list.scrollToPosition(19);
        pull(layout, -400);
        waitForAnswers("failed load more");
        serverAnswersAgain();
        pull(layout, -400);
        // A count of exactly 40 shows the retry asked for page 2; had the failed attempt advanced
        // the page, the retry would get an empty page 3 and the count would stay 20.
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 40);

        // A refresh answered with an error code empties the list in step with its rows, then a refresh works again.
        list.scrollToPosition(0);
        answer("/noticeinfo/get", 200, "{\"code\":500}");
        pull(layout, 400);
        waitUntil("failed refresh", () -> list.getAdapter().getItemCount() == 0);
        waitForAnswers("failed refresh answer");
        // Scrolling the emptied list must work with its zero rows before the next refresh.
        list.scrollBy(0, 2000);
        serverAnswersAgain();
        pull(layout, 400);
        // A working refresh brings back exactly one page of 20.
        waitUntil("refresh", () -> list.getAdapter().getItemCount() == 20);
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_notice_title)).getText().toString();
    }
}

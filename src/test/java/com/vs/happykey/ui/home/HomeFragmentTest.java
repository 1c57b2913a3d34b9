/*
 * Tests the Home tab inside the main screen: it shows the current room's address, the latest
 * community notice and a two-page banner, and each of eight tiles starts its own screen. The
 * second test adds Home to a bare host activity before any account is stored, then checks that the
 * main screen and the notice list still run when the notice answer has code 200 but no data.
 */
package com.vs.happykey.ui.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.activity.CallPropertyActivity;
import com.vs.happykey.home.bindingcommunity.CommunityListActivity;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.home.community_notice.CommunityNoticeListActivity;
import com.vs.happykey.ui.home.device_preview.DeviceListActivity;
import com.vs.happykey.ui.home.gethome_notification.GetHomeNotificationActivity;
import com.vs.happykey.ui.home.unlock_record.OpeningRecordActivity;
import com.vs.happykey.ui.home.visitor_invite.VisitorInviteActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void homeShowsRoomBannerAndLatestNoticeAndEveryTileOpensItsScreen() {
        // The notice is added before sign-in so Home's first notice load already includes it.
        server.addNotice("1", "电梯年检通知", "本月电梯年检。");
        // The first start stores the account's single room as the current room, which the Home tab reads when opened again.
        signInWithCurrentRoom();
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        TextView address = main.findViewById(R.id.tv_current_community);
        TextView notice = main.findViewById(R.id.tv_notice_new_text);
        ViewPager banner = main.findViewById(R.id.vp_image_cycle);
        // Address, notice and banner load separately, so the wait holds until all three are
        // filled.
        waitUntil("home content", () -> address.getText().toString().equals("幸福家园1栋1单元101")
                && notice.getText().toString().equals("电梯年检通知") && banner.getAdapter() != null);
        assertEquals(2, banner.getAdapter().getCount());

        // Tiles and screens are paired by index; both notice tiles open the same notice list.
        int[] tiles = {R.id.ll_current_community, R.id.rl_visitor, R.id.rl_reminder, R.id.rl_notice,
                R.id.rl_announcement_new, R.id.rl_record, R.id.rl_device_list, R.id.rl_call_property};
        Class<?>[] screens = {CommunityListActivity.class, VisitorInviteActivity.class, GetHomeNotificationActivity.class,
                CommunityNoticeListActivity.class, CommunityNoticeListActivity.class, OpeningRecordActivity.class,
                DeviceListActivity.class, CallPropertyActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            // Each click's started intent is consumed here, so the next iteration only sees its
            // own tile's start.
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void homeBearsNoStoredAccountAndANoticeAnswerWithoutData() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow creates the fragment's views at once, so any failure without a stored account
        // surfaces in this line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new HomeFragment()).commitNow();

        signInWithCurrentRoom();
        answer("/noticeinfo/get", 200, "{\"code\":200}");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitForAnswers("answers");
        main.findViewById(R.id.rl_notice).performClick();
        // The notice list opens with the same data-less answer still in place.
        next(main, CommunityNoticeListActivity.class);
        waitForAnswers("notices");
    }
}

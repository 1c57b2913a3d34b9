/*
 * Robolectric tests of the profile tab hosted by the main screen. The first test signs in, waits
 * for the main screen to save the current room, and builds the main screen again. It checks that
 * the header shows the room number, a masked phone and the user name, and that the bell opens the
 * notice list. The second test adds and removes the fragment before its profile reply arrives. It
 * then serves a profile holding only a name and checks that the header still shows it.
 */
package com.vs.happykey.ui.my;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.my.notice_list.NewNoticeListActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

public class MyFragmentTest extends AppTestBase {

    @Test
    public void headerShowsRoomAndUserAndTheBellOpensMessages() {
        next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("current room saved", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        // The tab shows the room saved by the main screen when it is built again, as on the next start.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("101", ((TextView) main.findViewById(R.id.tv_room_num)).getText().toString());
        TextView phone = main.findViewById(R.id.tv_user_phone);
        // The masked phone keeps the first three and last four digits; it arrives with a network
        // reply, so the test waits for it.
        waitUntil("user info", () -> "138****8000".equals(phone.getText().toString()));
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        main.findViewById(R.id.iv_notice).performClick();
        next(main, NewNoticeListActivity.class);
    }

    @Test
    public void aProfileWithoutFieldsOrAfterLeavingKeepsTheTab() throws Exception {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        // A reply that comes after the user left the tab (the demo profile has an avatar).
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The tab is added to a bare FragmentActivity and removed at once, so its profile request
        // returns to a detached fragment.
        MyFragment tab = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        host.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        // Waiting for a log message that mentions bindPhoneNumber lets the reply reach the removed
        // tab before the test goes on.
        waitUntil("profile reply", () -> ShadowLog.getLogs().stream().anyMatch(log -> log.msg.contains("bindPhoneNumber")));

        // A profile holding only idName checks that missing fields do not stop the name from being
        // shown.
        answer("/getUserInfoByUserID", 200, "{\"code\":200,\"data\":{\"idName\":\"李四\"}}");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil("name", () -> "李四".equals(((TextView) main.findViewById(R.id.tv_user_name)).getText().toString()));
    }
}

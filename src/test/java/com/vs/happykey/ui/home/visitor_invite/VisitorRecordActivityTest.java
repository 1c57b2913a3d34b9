/*
 * Robolectric test of the visitor-record screen's three tabs. It first creates an invitation with
 * a unique name through the invite screen. It then opens the records from there, visits tabs 0, 1,
 * 2 and 0 again, and looks for the invitation's row by name in each tab's list. Tabs 0 and 1 must
 * show the row with the female label and the not-visited icon, tab 2 must not show it, and both
 * visits to tab 0 must give the same row count. Last, a separate record screen is set to tab 2 and
 * recreated, and the fragment restored under the pager's tag must still leave the invitation out.
 */
package com.vs.happykey.ui.home.visitor_invite;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class VisitorRecordActivityTest extends AppTestBase {

    @Test
    public void recordTabsListTheInvitationByVisitState() {
        signInWithCurrentRoom();
        VisitorInviteActivity invite = Robolectric.buildActivity(VisitorInviteActivity.class).setup().get();
        // nanoTime makes the name unique, so find matches only this invitation's row.
        String name = "林" + System.nanoTime();
        ((EditText) invite.findViewById(R.id.et_visitor_name)).setText(name);
        // The sex toggle is clicked once, and the tab checks below expect that to yield the female
        // label.
        invite.findViewById(R.id.iv_visitor_sex).performClick();
        ((EditText) invite.findViewById(R.id.et_visitor_phone_number)).setText("13700137001");
        invite.findViewById(R.id.tv_create_visitor_code).performClick();
        waitUntil("visitor code", () -> shadowOf(invite).peekNextStartedActivity() != null);
        // Consuming the visitor-code start leaves the record screen as the next started activity.
        shadowOf(invite).getNextStartedActivity();

        invite.findViewById(R.id.tv_record).performClick();
        VisitorRecordActivity records = next(invite, VisitorRecordActivity.class);
        ViewPager pages = records.findViewById(R.id.vp_fangke_record);
        // Tabs 全部 and 未到访 list the new invitation (not visited, 女); 已到访 does not. 全部 made again lists it once.
        int[] tabs = {0, 1, 2, 0};
        // rows keeps the count from each visit; equal counts for the two visits to tab 0 show that
        // returning to the tab added no duplicates.
        int[] rows = new int[tabs.length];
        for (int i = 0; i < tabs.length; i++) {
            int tab = tabs[i];
            pages.setCurrentItem(tab);
            // Idling the main looper lets the pager attach the selected page's fragment before its
            // view is read.
            shadowOf(getMainLooper()).idle();
            View page = ((FragmentPagerAdapter) pages.getAdapter()).getItem(tab).getView();
            RecyclerView list = page.findViewById(R.id.visitor_record_recycler_view);
            waitUntil("tab " + tab, () -> list.getAdapter() != null);
            rows[i] = list.getAdapter().getItemCount();
            View row = find(list, name);
            if (tab == 2) {
                assertNull(row);
            } else {
                assertEquals("女", ((TextView) row.findViewById(R.id.tv_visitor_gender)).getText().toString());
                // getCreatedFromResId ties the status image to the drawable resource it was loaded
                // from.
                assertEquals(R.drawable.wei_daofang, shadowOf(((ImageView) row.findViewById(R.id.iv_visitor_status)).getDrawable()).getCreatedFromResId());
            }
        }
        assertEquals(rows[0], rows[3]);

        // Made again by the system on the 已到访 tab (as after a rotation), that tab still lists visited invitations only.
        ActivityController<VisitorRecordActivity> again = Robolectric.buildActivity(VisitorRecordActivity.class).setup();
        ((ViewPager) again.get().findViewById(R.id.vp_fangke_record)).setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so
        // this finds the tab-2 fragment that the recreated activity restored.
        Fragment visited = again.recreate().get().getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_fangke_record + ":2");
        RecyclerView list = visited.getView().findViewById(R.id.visitor_record_recycler_view);
        waitUntil("tab 2 again", () -> list.getAdapter() != null);
        assertNull(find(list, name));
    }

    /** The row showing the visitor's name, or null when no row does. */
    private static View find(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // RecyclerView binds only the rows it lays out, so each position is scrolled to and
            // the list is measured and laid out at 480x800 before its view holder is fetched.
            list.scrollToPosition(i);
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            if (name.equals(((TextView) row.findViewById(R.id.tv_visitor_name)).getText().toString())) {
                return row;
            }
        }
        return null;
    }
}

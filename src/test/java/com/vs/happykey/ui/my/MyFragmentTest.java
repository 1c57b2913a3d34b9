package com.vs.happykey.ui.my;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.my.notice_list.NewNoticeListActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class MyFragmentTest extends AppTestBase {

    @Test
    public void headerShowsRoomAndUserAndTheBellOpensMessages() {
        next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("current room saved", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        // The tab shows the room saved by the main screen when it is built again, as on the next start.
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        assertEquals("101", ((TextView) main.findViewById(R.id.tv_room_num)).getText().toString());
        TextView phone = main.findViewById(R.id.tv_user_phone);
        waitUntil("user info", () -> "138****8000".equals(phone.getText().toString()));
        assertEquals("张三", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());

        main.findViewById(R.id.iv_notice).performClick();
        next(main, NewNoticeListActivity.class);
    }
}

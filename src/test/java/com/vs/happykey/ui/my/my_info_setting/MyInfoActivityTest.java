package com.vs.happykey.ui.my.my_info_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.litepal.LitePal;

public class MyInfoActivityTest extends AppTestBase {

    @Test
    public void signOutClearsTheAccountStopsTheServicesAndReturnsToLogin() {
        NewMainActivity main = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        main.findViewById(R.id.ll_user_info_detail).performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);
        info.findViewById(R.id.tv_login_out).performClick();
        waitForToast("退出登录成功");
        assertFalse(SPUtils.getInstance().getBoolean("loginTag"));
        assertEquals("", SPUtils.getInstance().getString("userID"));
        assertEquals("", LitePal.find(UserAccountTable.class, 1).getUserName());
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(app()).getNextStoppedService());
        next(info, NewLoginActivity.class);
    }
}

/*
 * Checks that UserStateService signs the user out when the server reports the signed-in account
 * closed: after the sign-out toast, the login flag must be false, the stored user ID and the first
 * account row's name empty, and the login screen started. The finally block reopens the account
 * and destroys the service even when the toast never appears, so later tests get a usable account.
 */
package com.vs.happykey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

public class UserStateServiceTest extends AppTestBase {

    @Test
    public void aClosedAccountIsSignedOut() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        server.setAccountClosed("10001", true);
        ServiceController<UserStateService> service = Robolectric.buildService(UserStateService.class).create();
        try {
            waitForToast("退出登录成功");
        } finally {
            server.setAccountClosed("10001", false);
            service.destroy();
        }
        assertFalse(SPUtils.getInstance().getBoolean("loginTag"));
        assertEquals("", SPUtils.getInstance().getString("userID"));
        // Row 1 of the account table still exists after sign-out, but its user name has been
        // emptied.
        assertEquals("", LitePal.find(UserAccountTable.class, 1).getUserName());
        Intent login = shadowOf(app()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), login.getComponent().getClassName());
    }
}

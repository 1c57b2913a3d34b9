/*
 * Runs the forgotten-password flow from the login screen. An SMS code is requested and entered,
 * and a new password is set twice on the reset screen. The old password is then refused at login
 * while the new one signs in. The safety screen must open the same find-password screen.
 */
package com.vs.happykey.ui.my.setting;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginFindPassWordActivityTest extends AppTestBase {

    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() {
        String phone = "13900139006";
        register(phone);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_account_forget_password).performClick();
        LoginFindPassWordActivity find = next(login, LoginFindPassWordActivity.class);
        ((EditText) find.findViewById(R.id.et_findps_phonenumber)).setText(phone);
        find.findViewById(R.id.b_tv_findpsphonenumber_sendcode).performClick();
        waitForToast("发送验证码成功");
        ((EditText) find.findViewById(R.id.b_et_findps_phonenumber_code)).setText(server.lastSmsCode(phone));
        find.findViewById(R.id.b_tv_findps_phonenumber_next).performClick();
        // The reset screen is only started after the server accepts the code, so the test waits
        // for a started activity. peek leaves the intent queued for next to read.
        waitUntil("code checked", () -> shadowOf(find).peekNextStartedActivity() != null);
        LoginResetPassWordActivity reset = next(find, LoginResetPassWordActivity.class);
        ((EditText) reset.findViewById(R.id.b_et_reset_newps)).setText("new12345");
        ((EditText) reset.findViewById(R.id.b_et_reset_newps_again)).setText("new12345");
        reset.findViewById(R.id.b_tv_reset_saveps).performClick();
        waitForToast("重置密码成功");

        // A new login screen is used so none of the earlier screens' state is carried over.
        NewLoginActivity old = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.et_account_phone)).setText(phone);
        ((EditText) old.findViewById(R.id.et_account_password)).setText(DEMO_PASSWORD);
        old.findViewById(R.id.tv_account_login).performClick();
        // The old password must now be refused with the wrong-password toast.
        waitForToast("密码错误");
        signIn(phone, "new12345");

        // The safety screen's find-password row opens the same screen as the login screen's forgot
        // link.
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_safe_find_password).performClick();
        next(safe, LoginFindPassWordActivity.class);
    }
}

package com.vs.happykey.ui.my.setting;

import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginFindPassWordActivityTest extends AppTestBase {

    /** Replaced from the login screen, then back to the demo password from security settings. */
    @Test
    public void forgottenPasswordIsReplacedByTheNewOne() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        login.findViewById(R.id.tv_account_forget_password).performClick();
        resetPassword(next(login, LoginFindPassWordActivity.class), "new456");

        NewLoginActivity old = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) old.findViewById(R.id.et_account_phone)).setText(DEMO_PHONE);
        ((EditText) old.findViewById(R.id.et_account_password)).setText(DEMO_PASSWORD);
        old.findViewById(R.id.tv_account_login).performClick();
        waitForToast("密码错误");
        signIn(DEMO_PHONE, "new456");

        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_safe_find_password).performClick();
        resetPassword(next(safe, LoginFindPassWordActivity.class), DEMO_PASSWORD);
        SPUtils.getInstance().put("loginTag", false);
        signIn(DEMO_PHONE, DEMO_PASSWORD);
    }

    private static void resetPassword(LoginFindPassWordActivity find, String password) {
        ((EditText) find.findViewById(R.id.et_findps_phonenumber)).setText(DEMO_PHONE);
        find.findViewById(R.id.b_tv_findpsphonenumber_sendcode).performClick();
        waitForToast("发送验证码成功");
        ((EditText) find.findViewById(R.id.b_et_findps_phonenumber_code)).setText(server.lastSmsCode(DEMO_PHONE));
        find.findViewById(R.id.b_tv_findps_phonenumber_next).performClick();
        waitUntil("code checked", () -> shadowOf(find).peekNextStartedActivity() != null);
        LoginResetPassWordActivity reset = next(find, LoginResetPassWordActivity.class);
        ((EditText) reset.findViewById(R.id.b_et_reset_newps)).setText(password);
        ((EditText) reset.findViewById(R.id.b_et_reset_newps_again)).setText(password);
        reset.findViewById(R.id.b_tv_reset_saveps).performClick();
        waitForToast("重置密码成功");
    }
}

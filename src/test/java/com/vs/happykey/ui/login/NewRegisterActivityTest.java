/*
 * Robolectric tests of sign-up and code sign-in. Both go from the login screen through the phone
 * screen to the code screen by way of sendCode. The code sign-in test lets the resend countdown
 * run out, resends, types the code the server last sent, and expects the main screen with the
 * login flag and user id stored. The registration test types the code for a new phone, sets a
 * password, and expects the registration toast and a return to login. It then signs in and checks
 * that the account differs from the demo one.
 */
package com.vs.happykey.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

public class NewRegisterActivityTest extends AppTestBase {

    @Test
    public void smsCodeSignInOpensTheMainScreen() throws Exception {
        VerificationCodeActivity code = sendCode(R.id.tv_account_code_login, DEMO_PHONE);
        // After the countdown, the resend asks for a login code again, not a registration code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The send endpoint answers 200 with a null body, and the resend is still expected to
        // report success.
        answer("/sendCheckCode", 200, null);
        // Clearing earlier toasts ensures that the awaited toast comes from this resend.
        ShadowToast.reset();
        code.findViewById(R.id.tv_regain_sms).performClick();
        waitForToast("发送验证码成功");
        ((EditText) code.findViewById(R.id.et_rectangle)).setText(server.lastSmsCode(DEMO_PHONE));
        waitUntil("sign-in", () -> shadowOf(code).peekNextStartedActivity() != null);
        next(code, NewMainActivity.class);
        assertTrue(SPUtils.getInstance().getBoolean("loginTag"));
        assertEquals("10001", SPUtils.getInstance().getString("userID"));
        assertEquals("10001", LitePal.find(UserAccountTable.class, 1).getUserID());
    }

    @Test
    public void registeredAccountCanSignIn() {
        // The phone differs from the demo one, so the account created here is separate from the
        // demo account.
        String phone = "13900139005";
        VerificationCodeActivity code = sendCode(R.id.tv_account_register, phone);
        ((EditText) code.findViewById(R.id.et_rectangle)).setText(server.lastSmsCode(phone));
        SetLoginPasswordActivity password = next(code, SetLoginPasswordActivity.class);
        ((EditText) password.findViewById(R.id.et_password)).setText("pass1234");
        ((EditText) password.findViewById(R.id.et_password_again)).setText("pass1234");
        password.findViewById(R.id.tv_register).performClick();
        waitForToast("注册成功，请登录");
        next(password, NewLoginActivity.class);
        signIn(phone, "pass1234");
        // A user id other than 10001 shows that the sign-in reached the new account, not the demo
        // account.
        assertNotEquals("10001", SPUtils.getInstance().getString("userID"));
        assertEquals(phone, LitePal.find(UserAccountTable.class, 1).getUserName());
    }

    /** From the login screen's button to the code screen, the code sent to the phone. */
    private static VerificationCodeActivity sendCode(int loginButton, String phone) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // The chosen button decides which flow the code screen serves: code sign-in or
        // registration.
        login.findViewById(loginButton).performClick();
        NewRegisterActivity register = next(login, NewRegisterActivity.class);
        ((EditText) register.findViewById(R.id.et_phone)).setText(phone);
        register.findViewById(R.id.tv_send_verification_code).performClick();
        // The code screen starts only after the send call replies, so the wait polls for it.
        waitUntil("code sent", () -> shadowOf(register).peekNextStartedActivity() != null);
        return next(register, VerificationCodeActivity.class);
    }
}

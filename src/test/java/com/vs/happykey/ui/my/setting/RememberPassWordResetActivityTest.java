/*
 * Checks password change from the safety screen. A wrong old password is refused; a right one
 * saves the new password, clears the login flag and returns to login, where the new password signs
 * in. A second test checks the input messages on a screen opened without signing in. The type
 * helper fills the three fields and taps submit without waiting.
 */
package com.vs.happykey.ui.my.setting;

import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class RememberPassWordResetActivityTest extends AppTestBase {

    @Test
    public void changedPasswordSignsOutToLoginAndSignsIn() {
        String phone = "13900139007";
        register(phone);
        signIn(phone, DEMO_PASSWORD);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_safe_change_password).performClick();
        RememberPassWordResetActivity reset = next(safe, RememberPassWordResetActivity.class);
        type(reset, "wrong123", "new12345", "new12345");
        // The wrong old password is refused with its own toast, and the screen stays open for the
        // next try.
        waitForToast("原密码错误");
        type(reset, DEMO_PASSWORD, "new12345", "new12345");
        waitForToast("重置密码成功，请重新登录");
        // A successful change clears loginTag, so the user must sign in again with the new
        // password.
        assertFalse(SPUtils.getInstance().getBoolean("loginTag"));
        next(reset, NewLoginActivity.class);
        signIn(phone, "new12345");
    }

    @Test
    public void badInputShowsTheCheckMessages() {
        RememberPassWordResetActivity reset = Robolectric.buildActivity(RememberPassWordResetActivity.class).setup().get();
        // An empty old password gives the empty-password message.
        type(reset, "", "new12345", "new12345");
        waitForToast("密码不能为空，请重新输入");
        // New entries that differ give the mismatch message.
        type(reset, "old12345", "new12345", "new12346");
        waitForToast("两次输入的密码不一致");
        // Matching new entries can still fail the format check: "new" does.
        type(reset, "old12345", "new", "new");
        waitForToast("密码格式有误，请重新输入");
    }

    private static void type(RememberPassWordResetActivity reset, String old, String password, String again) {
        ((EditText) reset.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et_new_password_again)).setText(again);
        reset.findViewById(R.id.tv_reset_password).performClick();
    }
}

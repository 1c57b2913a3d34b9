/*
 * Checks the change-phone flow opened from the safety screen. An SMS code is sent to the new
 * number, the code the test server recorded is entered, and the change is saved. The new number
 * must then appear in shared preferences, in the local account row, and masked on the main
 * screen's My tab.
 */
package com.vs.happykey.ui.my.my_info_setting;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class ChangePhoneNumerActivityTest extends AppTestBase {

    @Test
    public void newPhoneNumberIsSavedAndShownOnTheMyTab() {
        register("13900139008");
        signIn("13900139008", DEMO_PASSWORD);
        SafeActivity safe = Robolectric.buildActivity(SafeActivity.class).setup().get();
        safe.findViewById(R.id.tv_safe_change_phone).performClick();
        ChangePhoneNumerActivity change = next(safe, ChangePhoneNumerActivity.class);
        ((EditText) change.findViewById(R.id.et_change_phone_number)).setText("13900139009");
        change.findViewById(R.id.b_tv_changephonenumber_sendcode).performClick();
        // The code is only entered after the send succeeds, because the server records a code only
        // when it sends one.
        waitForToast("发送验证码成功");
        ((EditText) change.findViewById(R.id.b_et_change_phone_number_code)).setText(server.lastSmsCode("13900139009"));
        change.findViewById(R.id.b_tv_change_phonenumber_save).performClick();
        // The screen finishes itself after a successful save, so finishing is the signal that the
        // save is done.
        waitUntil("saved", change::isFinishing);
        assertEquals("13900139009", SPUtils.getInstance().getString("userPhone"));
        assertEquals("13900139009", LitePal.find(UserAccountTable.class, 1).getUserName());

        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // The phone view may not exist yet while the My tab is still being built, hence the null
        // check. The masking keeps the first three and last four digits: 13900139009 becomes
        // 139****9009.
        waitUntil("new number on the My tab", () -> {
            TextView phone = main.findViewById(R.id.tv_user_phone);
            return phone != null && "139****9009".equals(phone.getText().toString());
        });
    }
}

/*
 * Checks that the settings screen shows the version label and that each of its four rows opens its
 * own screen.
 */
package com.vs.happykey.ui.my.setting;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.my.setting.about.AboutOurActivity;
import com.vs.happykey.ui.my.setting.notification.MessagePushNotificationActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SettingActivityTest extends AppTestBase {

    @Test
    public void showsTheVersionAndOpensEachSettingsScreen() {
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertEquals("v1.0", ((TextView) setting.findViewById(R.id.tv_version_name)).getText().toString());

        // next follows each click, so each started activity is checked right after its own tap, in
        // click order.
        setting.findViewById(R.id.ll_safety_settings).performClick();
        next(setting, SafeActivity.class);
        setting.findViewById(R.id.ll_notify_settings).performClick();
        next(setting, MessagePushNotificationActivity.class);
        setting.findViewById(R.id.ll_permission_settings).performClick();
        next(setting, PermissionSetActivity.class);
        setting.findViewById(R.id.ll_about_our).performClick();
        next(setting, AboutOurActivity.class);
    }
}

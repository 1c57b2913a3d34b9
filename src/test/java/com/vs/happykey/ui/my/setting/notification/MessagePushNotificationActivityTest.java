/*
 * Checks that the message-notification screen opens with its sound and vibration switches off and
 * shows each switch as it was last left when opened again. Three activities are opened one after
 * another, and the clicks made in one must appear as the checked state in the next.
 */
package com.vs.happykey.ui.my.setting.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MessagePushNotificationActivityTest extends AppTestBase {

    @Test
    public void beepAndVibrateAreKeptAcrossOpenings() {
        MessagePushNotificationActivity first = open();
        assertFalse(voice(first).isChecked());
        assertFalse(shake(first).isChecked());
        // Turning sound on here is the state that the second opening has to show.
        voice(first).performClick();
        first.finish();

        MessagePushNotificationActivity second = open();
        assertTrue(voice(second).isChecked());
        assertFalse(shake(second).isChecked());
        // Both switches are flipped together so that sound goes back off while vibration turns on,
        // which proves the two are kept apart.
        voice(second).performClick();
        shake(second).performClick();
        second.finish();

        MessagePushNotificationActivity third = open();
        assertFalse(voice(third).isChecked());
        assertTrue(shake(third).isChecked());
    }

    private static MessagePushNotificationActivity open() {
        // setup() takes the activity through create, start and resume, so the switches already
        // show their kept state when they are read.
        return Robolectric.buildActivity(MessagePushNotificationActivity.class).setup().get();
    }

    private static Switch voice(MessagePushNotificationActivity activity) {
        return activity.findViewById(R.id.sw_notification_voice);
    }

    private static Switch shake(MessagePushNotificationActivity activity) {
        return activity.findViewById(R.id.sw_notification_shake);
    }
}

/*
 * Checks the splash screen's permission step. The splash screen starts a permission activity from
 * the utility library, and the test builds that activity and answers its request for five
 * permissions with every result granted or every result denied. It then checks whether the splash
 * screen moved on to the login screen and finished. When the answer is granted, the permissions
 * are also granted on the shadow application, so later checks by the app see them.
 */
package com.vs.happykey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void grantedPermissionsOpenTheLoginScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, PackageManager.PERMISSION_GRANTED);
        next(splash, NewLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsKeepTheSplashScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        answer(splash, PackageManager.PERMISSION_DENIED);
        // Drains every started intent, so none of them in any order can be the login screen.
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains(NewLoginActivity.class.getName()));
        }
        assertFalse(splash.isFinishing());
    }

    /** Sets up the permission screen the splash screen opens, as Android does, and answers its request for the 5 permissions. */
    private static void answer(SplashActivity splash, int result) {
        // The splash screen only starts this activity. Building and setting it up makes it issue
        // the permission request that is read on the next line.
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        assertEquals(5, request.requestedPermissions.length);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app()).grantPermissions(request.requestedPermissions);
        }
        // One result per requested permission, all equal, in the same order as the request.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, result);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // The permission activity must close itself once it has passed the answer on.
        assertTrue(asking.isFinishing());
    }
}

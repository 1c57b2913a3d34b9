package com.vs.happykey.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.blankj.utilcode.util.UtilsTransActivity;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class SplashActivityTest extends AppTestBase {

    @Test
    public void grantedPermissionsOpenTheLoginScreen() {
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        next(splash, NewLoginActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void deniedPermissionsKeepTheSplashScreen() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent ask = shadowOf(splash).getNextStartedActivity();
        // Only created: utilcode's AndroidX screen cannot lay out its decor beside the support library here.
        UtilsTransActivity asking = Robolectric.buildActivity(UtilsTransActivity.class, ask).create().get();
        asking.onRequestPermissionsResult(1, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(asking.isFinishing());
        for (Intent started; (started = shadowOf(splash).getNextStartedActivity()) != null; ) {
            assertFalse(String.valueOf(started.getComponent()).contains(NewLoginActivity.class.getName()));
        }
        assertFalse(splash.isFinishing());
    }
}

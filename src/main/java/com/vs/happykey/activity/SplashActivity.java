/*
 * Shows the splash layout, stores the "pushkey" intent extra in the DataUtil singleton, makes the
 * status bar transparent and asks for camera, storage, microphone and phone permissions. Only once
 * they are granted does it open NewLoginActivity and close itself.
 */
package com.vs.happykey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.vs.happykey.R;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.utils.DataUtil;

public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra yields null when the extra is absent, and that null is still passed
            // to setPushUUid.
            String pushkey = intent.getStringExtra("pushkey");
            DataUtil.getInstance().setPushUUid(pushkey);
        }
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE, PermissionConstants.MICROPHONE, PermissionConstants.PHONE).callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                SplashActivity.this.startActivity(new Intent(SplashActivity.this, NewLoginActivity.class));
                // Finishing removes the splash from the back stack, so pressing Back on the login
                // screen does not return here.
                finish();
            }

            @Override
            public void onDenied() {

            }
        }).request();

    }


}

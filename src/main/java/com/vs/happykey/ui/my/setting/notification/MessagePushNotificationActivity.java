/*
 * Shows three notification switches and keeps two of them, sound and vibration, in
 * SharedPreferences under the keys "beep" and "vibrate". On creation initView looks up the
 * switches, then initStateSwitch checks those whose stored value is true. This order matters
 * because the switches must exist before their state is set. A click on a switch goes through
 * checkView, which reads the switch's new state and either writes it back to its preference or,
 * for the third switch, only shows a toast.
 */
package com.vs.happykey.ui.my.setting.notification;

import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

public class MessagePushNotificationActivity extends BaseActivity implements View.OnClickListener {

    private Switch swNotificationMiandarao, swNotificationVoice, swNotificationShake;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_notification);
        initView();
        initStateSwitch();
    }

    @Override
    public void initView() {
        swNotificationMiandarao = findViewById(R.id.sw_notification_miandarao);
        swNotificationVoice = findViewById(R.id.sw_notification_voice);
        swNotificationShake = findViewById(R.id.sw_notification_shake);
    }

    private void initStateSwitch() {
        // Both keys default to false, so on first launch the switches keep their layout state; the
        // third switch is never restored.
        boolean beep = SPUtils.getInstance().getBoolean("beep", false);
        if (beep) {
            swNotificationVoice.setChecked(true);
        }
        boolean vibrate = SPUtils.getInstance().getBoolean("vibrate", false);
        if (vibrate) {
            swNotificationShake.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.sw_notification_miandarao:
                checkView(swNotificationMiandarao);
                break;

            case R.id.sw_notification_voice:
                checkView(swNotificationVoice);
                break;

            case R.id.sw_notification_shake:
                checkView(swNotificationShake);
                break;
        }
    }

    private void checkView(Switch view) {
        // Read after the switch has toggled, so checked is the new state that the preference
        // should take.
        boolean checked = view.isChecked();
        // This switch only shows a toast and stores nothing, so its state is not kept across
        // visits.
        if (view == swNotificationMiandarao) {
            if (checked) {
                ToastUtils.showShort("打开免打扰");
            } else {
                ToastUtils.showShort("关闭免打扰");
            }
        } else if (view == swNotificationVoice) {
            if (checked) {
                SPUtils.getInstance().put("beep", true);
            } else {
                SPUtils.getInstance().put("beep", false);
            }
        } else if (view == swNotificationShake) {
            if (checked) {
                SPUtils.getInstance().put("vibrate", true);
            } else {
                SPUtils.getInstance().put("vibrate", false);
            }
        }
    }
}

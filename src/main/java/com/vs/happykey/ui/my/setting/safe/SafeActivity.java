/*
 * Security settings screen with three text rows, each opening its own screen: changing the
 * password with the old one, recovering a forgotten password, and changing the phone number.
 * onCreate inflates the layout, looks up the title bar and the rows, then registers this activity
 * as the one click listener for all three rows. onClick tells the rows apart by view id. The title
 * text is set in initData, which overrides a BaseActivity hook and is not called from this class
 * itself.
 */
package com.vs.happykey.ui.my.setting.safe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.ui.my.my_info_setting.ChangePhoneNumerActivity;
import com.vs.happykey.ui.my.setting.LoginFindPassWordActivity;
import com.vs.happykey.ui.my.setting.RememberPassWordResetActivity;
import com.vs.happykey.view.TitleView;

/**
 * 安全设置：修改密码、找回密码、更换手机号
 */
public class SafeActivity extends BaseActivity implements View.OnClickListener {

    private TitleView ptPageTitle;
    private TextView tvSafeChangePassword;
    private TextView tvSafeFindPassword;
    private TextView tvSafeChangePhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe);
        // The views must be looked up after setContentView, because before that findViewById
        // returns null and initEvent would then throw.
        ptPageTitle = findViewById(R.id.pt_page_title);
        tvSafeChangePassword = findViewById(R.id.tv_safe_change_password);
        tvSafeFindPassword = findViewById(R.id.tv_safe_find_password);
        tvSafeChangePhone = findViewById(R.id.tv_safe_change_phone);
        initEvent();
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("安全设置");
    }

    private void initEvent() {
        tvSafeChangePassword.setOnClickListener(this);
        tvSafeFindPassword.setOnClickListener(this);
        tvSafeChangePhone.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the three rows use this listener, so the switch has no default branch; any other id
        // would simply do nothing.
        switch (v.getId()) {
            case R.id.tv_safe_change_password:
                //用旧密码修改密码
                startActivity(new Intent(this, RememberPassWordResetActivity.class));
                break;
            case R.id.tv_safe_find_password:
                //忘记密码，用短信验证码找回
                startActivity(new Intent(this, LoginFindPassWordActivity.class));
                break;
            case R.id.tv_safe_change_phone:
                //更换手机号
                startActivity(new Intent(this, ChangePhoneNumerActivity.class));
                break;
        }
    }
}

package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;
import com.vs.happykey.ui.my.setting.safe.SafeActivity;

public class LoginResetPassWordActivity extends BaseActivity implements View.OnClickListener {

    private TextView bTvResetSaveps;
    private EditText bEtResetNewps;
    private EditText bEtResetNewpsAgain;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_reset_pass_word);
    }

    @Override
    public void initView() {


        bEtResetNewps = findViewById(R.id.b_et_reset_newps);
        bEtResetNewpsAgain = findViewById(R.id.b_et_reset_newps_again);
        bTvResetSaveps = findViewById(R.id.b_tv_reset_saveps);


    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.b_tv_reset_saveps:
                ToastUtils.showShort("重置密码成功");
                Intent reset_see = new Intent(LoginResetPassWordActivity.this, SafeActivity.class);
                startActivity(reset_see);
                break;
        }

    }


}

package com.vs.happykey.ui.my.setting;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.vs.happykey.R;
import com.vs.happykey.activity.BaseActivity;

public class LoginFindPassWordActivity extends BaseActivity implements View.OnClickListener {

    private EditText bEtFindpsPhonenumberCode;
    private EditText etFindpsPhonenumber;
    private TextView bTvFindpsphonenumberSendcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pass_word);
        initView();
    }

    @Override
    public void initView() {

        etFindpsPhonenumber = findViewById(R.id.et_findps_phonenumber);
        bEtFindpsPhonenumberCode = findViewById(R.id.b_et_findps_phonenumber_code);
        etFindpsPhonenumber.setInputType(InputType.TYPE_CLASS_NUMBER);
        bEtFindpsPhonenumberCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        bTvFindpsphonenumberSendcode = findViewById(R.id.b_tv_findpsphonenumber_sendcode);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.b_iv_back:
                finish();
                break;
            case R.id.b_tv_findps_phonenumber_next:
                ToastUtils.showShort("下一步");
                Intent findps_next = new Intent(LoginFindPassWordActivity.this, LoginResetPassWordActivity.class);
                startActivity(findps_next);
                break;
            case R.id.b_tv_findpsphonenumber_sendcode:
                String sendcode = bTvFindpsphonenumberSendcode.getText().toString();
                if (sendcode.equals("获取验证码")) {
                    countdown();
                } else if (sendcode.equals("重发验证码")) {
                    countdown();
                } else {
                    ToastUtils.showShort("不要频繁点击");
                }
                break;
        }

    }

    private void countdown() {

        initSendCode();

        CountDownTimer countDownTimerf = new CountDownTimer(6000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                bTvFindpsphonenumberSendcode.setText(millisUntilFinished / 1000 + "秒后重发");
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(6);
                gd.setStroke(1, Color.parseColor("#ffffff"));//描边
                gd.setColor(Color.parseColor("#e4e8eb"));//边框背景
                bTvFindpsphonenumberSendcode.setBackgroundDrawable(gd);
                bTvFindpsphonenumberSendcode.setTextColor(ContextCompat.getColor(LoginFindPassWordActivity.this, R.color.gray_A4B2BB));

            }

            @Override
            public void onFinish() {
                GradientDrawable gd = new GradientDrawable();//创建drawable
                gd.setCornerRadius(6);
                gd.setStroke(1, Color.parseColor("#ff5c5b"));//描边
                gd.setColor(Color.parseColor("#ffdfdf"));//边框背景
                bTvFindpsphonenumberSendcode.setBackgroundDrawable(gd);
                bTvFindpsphonenumberSendcode.setTextColor(ContextCompat.getColor(LoginFindPassWordActivity.this, R.color.orange_ff5c5b));
                bTvFindpsphonenumberSendcode.setText("重发验证码");
            }
        };
        countDownTimerf.start();
    }


    private void initSendCode() {


    }
}

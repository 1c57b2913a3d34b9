/*
 * Shows a call screen with fixed address and property-office text and one cancel control that
 * closes the activity. ButterKnife fills the view fields in onCreate, and only then is the click
 * listener attached.
 */
package com.vs.happykey.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.BarUtils;
import com.vs.happykey.R;
import com.vs.happykey.ui.home.unlock_record.OpeningRecordActivity;

public class CallPropertyActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tv_call_page_video_hang_up)
    TextView tvCallPageVideoHangUp;
    @BindView(R.id.tv_call_page_addres)
    TextView tvCallPageAddres;
    @BindView(R.id.tv_call_page_property)
    TextView tvCallPageProperty;
    private String TAG = OpeningRecordActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_property);
        // Binding must come before initEvent, because the view fields stay null until ButterKnife
        // assigns them.
        ButterKnife.bind(this);
        initEvent();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The hang-up text is the only view given this listener, so this is the only case
            // handled, and it simply closes this activity.
            case R.id.tv_call_page_video_hang_up:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    protected void initView() {
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    @Override
    protected void initData() {
        // These texts are fixed here and are not read from the launching intent.
        tvCallPageAddres.setText("枫林苑二区五幢2单元");
        tvCallPageProperty.setText("呼叫     示例管理处");
        tvCallPageVideoHangUp.setText("取消");
    }

    private void initEvent() {
        tvCallPageVideoHangUp.setOnClickListener(this);
    }
}

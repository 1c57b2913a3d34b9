/*
 * Visitor screen that shows a titled page and opens SharingRecordActivity when the share-record
 * icon is tapped. onCreate sets the layout, lets ButterKnife fill the two view fields through
 * VisitorActivity_ViewBinding, then attaches the click listener. The initView and initData
 * overrides tint the status bar and set the title text.
 */
package com.vs.happykey.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.utils.UiUtils;
import com.vs.happykey.view.TitleView;

/**
 * 智慧访客
 */
public class VisitorActivity extends BaseActivity implements View.OnClickListener {
    private String TAG = VisitorActivity.class.getSimpleName();


    ImageView ivShareRecord;
    TitleView ptPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor);
        // This must run before initEvent, because ivShareRecord stays null until the binding fills
        // it.
        ButterKnife.bind(this);
        initEvent();
    }


    @Override
    protected void initView() {
        UiUtils.setStatusBarColor(this, R.color.colorMain);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("智慧访客");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initEvent() {

        ivShareRecord.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The activity itself is the listener, so the clicked view's id picks the action; only the
        // share-record icon is registered.
        switch (v.getId()) {
            case R.id.iv_share_record:
                //分享记录
                startActivity(new Intent(VisitorActivity.this, SharingRecordActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Smart-home page: it shows its layout and sets the title text in initData, which BaseActivity
 * calls after this onCreate has set the content view.
 */
package com.vs.happykey.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

/**
 * 智慧家居
 */
public class SmartHomeActivity extends BaseActivity {

    TitleView ptPageTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_home);
        ButterKnife.bind(this);
    }

    @Override
    protected void initData() {
        ptPageTitle.setTitleName("智慧家居");
    }
}

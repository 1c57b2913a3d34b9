package com.vs.happykey.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.vs.happykey.utils.ActivityManagerUtil;

/**
 * 页面基类：创建时登记到 ActivityManagerUtil，销毁时移除。
 * initView() 和 initData() 在子类 onCreate（setContentView、ButterKnife.bind）之后各调用一次。
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManagerUtil.getManager().addActivity(this);
    }

    /**
     * Runs once, after the subclass onCreate has returned, so the content view is set and the
     * views are bound.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        ActivityManagerUtil.getManager().removeActivity(this);
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    protected void initView() {
    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }
}

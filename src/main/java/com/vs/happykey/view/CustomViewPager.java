/*
 * ViewPager subclass that only forwards the two standard constructors, so it behaves like
 * ViewPager and can be inflated from XML.
 */
package com.vs.happykey.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 首页底部导航用的 ViewPager。
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

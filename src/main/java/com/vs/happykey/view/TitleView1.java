/*
 * Title bar variant inflated from view_title1, with a back button, a title and a location text.
 * Only the back button is set up here: it finishes the hosting Activity, found through TitleView's
 * context unwrapping.
 */
package com.vs.happykey.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vs.happykey.R;

/**
 * 标题栏：返回按钮 + 标题 + 位置。返回按钮关闭所在的界面。
 */
public class TitleView1 extends RelativeLayout {

    ImageButton ivTitleReturn1;
    TextView tvTitleName1;
    TextView tvLocation1;

    public TitleView1(Context context) {
        this(context, null);
    }

    public TitleView1(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title1, this, true);
        ButterKnife.bind(this);
        ivTitleReturn1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // findActivity in TitleView is package-private, so this class must stay in the
                // same package to call it.
                Activity activity = TitleView.findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }
}

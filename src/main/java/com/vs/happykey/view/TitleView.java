/*
 * Title bar with a back button and a title text, inflated into this RelativeLayout and bound with
 * ButterKnife. The back button finishes the Activity that hosts the view, which it finds by
 * unwrapping the view's context. setTitleName changes the title text.
 */
package com.vs.happykey.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.vs.happykey.R;

/**
 * 标题栏：返回按钮 + 标题。返回按钮关闭所在的界面。
 */
public class TitleView extends RelativeLayout {

    ImageButton ivTitleReturn;
    TextView tvTitleName;

    public TitleView(Context context) {
        this(context, null);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title, this, true);
        ButterKnife.bind(this);
        ivTitleReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null means the view's context does not lead to an Activity, and the tap then
                // does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });
    }

    public void setTitleName(String titleName) {
        tvTitleName.setText(titleName);
    }

    /**
     * A view's context may be a wrapper, such as a ContextThemeWrapper, around its Activity. The
     * loop unwraps base contexts until it meets an Activity, and returns null once it reaches a
     * context that is not a wrapper, as the application context's base is.
     */
    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

// Stand-in for circleDialog (com.mylhyl.circledialog): the dialog CircleDialog.Builder shows, a support DialogFragment
// whose content (progress, text, positive button, close button) is built in code from its arguments.
package com.mylhyl.circledialog;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class BaseCircleDialog extends DialogFragment {

    static final String ARG_CANCELED_ON_TOUCH_OUTSIDE = "canceledOnTouchOutside";
    static final String ARG_CANCELABLE = "cancelable";
    static final String ARG_WIDTH = "width";
    static final String ARG_PROGRESS_TEXT = "progressText";
    static final String ARG_PROGRESS_STYLE = "progressStyle";
    static final String ARG_CLOSE_GRAVITY = "closeGravity";
    static final String ARG_CLOSE_PADDING = "closePadding";
    static final String ARG_TEXT = "text";
    static final String ARG_POSITIVE = "positive";
    static final String ARG_POSITIVE_DISABLED = "positiveDisabled";

    View.OnClickListener positiveListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(getArguments().getBoolean(ARG_CANCELABLE, true));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        int pad = dp(16);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        content.setPadding(pad, pad, pad, pad);
        // The content sits on a plain white rectangle, whereas the real circleDialog draws a
        // background with rounded corners.
        content.setBackgroundColor(Color.WHITE);

        String progressText = args.getString(ARG_PROGRESS_TEXT);
        if (progressText != null) {
            ProgressBar progressBar;
            if (args.getInt(ARG_PROGRESS_STYLE, 1) == 0) {
                progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
                progressBar.setIndeterminate(true);
                content.addView(progressBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            } else {
                progressBar = new ProgressBar(getContext());
                content.addView(progressBar);
            }
            content.addView(text(progressText));
        }
        String text = args.getString(ARG_TEXT);
        if (text != null) {
            content.addView(text(text));
        }
        String positive = args.getString(ARG_POSITIVE);
        if (positive != null) {
            Button button = new Button(getContext());
            button.setText(positive);
            button.setEnabled(!args.getBoolean(ARG_POSITIVE_DISABLED));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveListener != null) {
                        positiveListener.onClick(v);
                    }
                    dismiss();
                }
            });
            content.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        FrameLayout root = new FrameLayout(getContext());
        root.addView(content);
        if (args.containsKey(ARG_CLOSE_GRAVITY)) {
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            int[] padding = args.getIntArray(ARG_CLOSE_PADDING);
            if (padding != null && padding.length == 4) {
                close.setPadding(dp(padding[0]), dp(padding[1]), dp(padding[2]), dp(padding[3]));
            }
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(getArguments().getBoolean(ARG_CANCELED_ON_TOUCH_OUTSIDE, true));
        float width = getArguments().getFloat(ARG_WIDTH, 0.8f);
        getDialog().getWindow().setLayout((int) (getResources().getDisplayMetrics().widthPixels * width),
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Closes the dialog; it may be called again, after the activity saved its state, or after the activity is gone.
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            dismissAllowingStateLoss();
        }
    }

    private TextView text(String s) {
        TextView textView = new TextView(getContext());
        textView.setText(s);
        textView.setGravity(Gravity.CENTER);
        textView.setPadding(0, dp(8), 0, dp(8));
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}

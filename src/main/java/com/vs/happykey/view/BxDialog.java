/*
 * Dialog whose content layout is given by the caller through loadLayout and whose window is placed
 * through TCXY. setGCCanceledOnTouchOutside just forwards to setCanceledOnTouchOutside.
 */
package com.vs.happykey.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.view.WindowManager;

/**
 * 底部弹出的选择框，内容布局由调用方给出。
 */
public class BxDialog extends Dialog {

    public BxDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void loadLayout(int layoutResId) {
        setContentView(layoutResId);
    }

    /**
     * 设置窗口位置：dimAmount 为背景变暗程度，gravity 为停靠位置，x/y 为偏移（px）；宽度铺满屏幕。
     */
    public void TCXY(float dimAmount, int gravity, int x, int y) {
        // The attributes are edited in place and then written back with setAttributes, which is
        // what makes the window apply them. x and y offset from the edge chosen by gravity; for
        // example, Gravity.BOTTOM with y 20 lifts the full-width window 20 px above the bottom.
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = gravity;
        params.x = x;
        params.y = y;
        params.dimAmount = dimAmount;
        window.setAttributes(params);
    }

    public void setGCCanceledOnTouchOutside(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
    }
}

/*
 * Wait dialog with no title bar and a fixed layout. Neither the back key nor a touch outside
 * closes it, so the code that shows it must also dismiss it.
 */
package com.vs.happykey.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.vs.happykey.R;

/**
 * 提交中的等待框（圆形进度 + 提示文字），不可取消。
 */
public class CustomProgressDialog extends Dialog {

    public CustomProgressDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_custom_progress_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
}

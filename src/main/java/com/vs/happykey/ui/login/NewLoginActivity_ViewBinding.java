/*
 * Assigns NewLoginActivity's view fields from its layout and clears them again. The one-argument
 * constructor searches the activity's decor view. Every lookup is required, so a missing id or a
 * view of the wrong type fails at bind time with the quoted field name in the error. unbind nulls
 * all nine fields and the stored target; calling it a second time throws IllegalStateException.
 */
package com.vs.happykey.ui.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class NewLoginActivity_ViewBinding implements Unbinder {

  private NewLoginActivity target;

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewLoginActivity_ViewBinding(NewLoginActivity target, View source) {
    this.target = target;

    // The quoted field description is used only in the error raised when the view is missing or
    // has the wrong type.
    target.etAccountPhone = Utils.findRequiredViewAsType(source, R.id.et_account_phone, "field 'etAccountPhone'", EditText.class);
    target.ivPhoneClear = Utils.findRequiredViewAsType(source, R.id.iv_phone_clear, "field 'ivPhoneClear'", ImageView.class);
    target.etAccountPassword = Utils.findRequiredViewAsType(source, R.id.et_account_password, "field 'etAccountPassword'", EditText.class);
    target.tvAccountLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_login, "field 'tvAccountLogin'", TextView.class);
    target.tvAccountRegister = Utils.findRequiredViewAsType(source, R.id.tv_account_register, "field 'tvAccountRegister'", TextView.class);
    target.tvAccountCodeLogin = Utils.findRequiredViewAsType(source, R.id.tv_account_code_login, "field 'tvAccountCodeLogin'", TextView.class);
    target.tvAccountForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_account_forget_password, "field 'tvAccountForgetPassword'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    target.ivEyeStatus = Utils.findRequiredViewAsType(source, R.id.iv_eye_status, "field 'ivEyeStatus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated unbind finds null and throws.
    this.target = null;

    target.etAccountPhone = null;
    target.ivPhoneClear = null;
    target.etAccountPassword = null;
    target.tvAccountLogin = null;
    target.tvAccountRegister = null;
    target.tvAccountCodeLogin = null;
    target.tvAccountForgetPassword = null;
    target.tvAgreement = null;
    target.ivEyeStatus = null;
  }
}

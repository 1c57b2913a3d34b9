/*
 * Fills the view fields of NewRegisterActivity from its layout, following the ButterKnife pattern,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view,
 * which holds the content view, so it must run after setContentView. Every lookup is required: a
 * missing id or a view of the wrong type throws at once, with the field name in the message.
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

public class NewRegisterActivity_ViewBinding implements Unbinder {

  private NewRegisterActivity target;

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewRegisterActivity_ViewBinding(NewRegisterActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvFunction = Utils.findRequiredViewAsType(source, R.id.tv_function, "field 'tvFunction'", TextView.class);
    target.tvFunctionHint = Utils.findRequiredViewAsType(source, R.id.tv_function_hint, "field 'tvFunctionHint'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.ivClear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    target.tvSendVerificationCode = Utils.findRequiredViewAsType(source, R.id.tv_send_verification_code, "field 'tvSendVerificationCode'", TextView.class);
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewRegisterActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null lets the activity drop its view references once it is unbound.
    target.ivBack = null;
    target.tvFunction = null;
    target.tvFunctionHint = null;
    target.etPhone = null;
    target.ivClear = null;
    target.tvSendVerificationCode = null;
    target.tvLogin = null;
    target.tvRegister = null;
    target.tvAgreement = null;
  }
}

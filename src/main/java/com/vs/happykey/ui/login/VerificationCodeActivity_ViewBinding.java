/*
 * Binds the back icon, phone label, boxed code input and resend label of VerificationCodeActivity,
 * as a Butter Knife Unbinder; the activity's ButterKnife.bind(this) fills these fields before its
 * listeners are attached. The one-argument constructor searches the window's decor view. unbind
 * clears the target first, so a repeated call throws IllegalStateException.
 */
package com.vs.happykey.ui.login;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.RectangleBoxEditText;

public class VerificationCodeActivity_ViewBinding implements Unbinder {
  private VerificationCodeActivity target;

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VerificationCodeActivity_ViewBinding(VerificationCodeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The activity registers itself as this view's code listener, so it must be a
    // RectangleBoxEditText; any other class makes this lookup throw.
    target.etRectangle = Utils.findRequiredViewAsType(source, R.id.et_rectangle, "field 'etRectangle'", RectangleBoxEditText.class);
    target.tvRegainSms = Utils.findRequiredViewAsType(source, R.id.tv_regain_sms, "field 'tvRegainSms'", TextView.class);
  }

  @Override
  public void unbind() {
    VerificationCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields leaves the activity holding no view references after unbind.
    target.ivBack = null;
    target.tvPhone = null;
    target.etRectangle = null;
    target.tvRegainSms = null;
  }
}

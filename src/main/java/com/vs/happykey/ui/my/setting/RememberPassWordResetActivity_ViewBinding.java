/*
 * Binds the six view fields of RememberPassWordResetActivity (back arrow, three password fields,
 * forgot-password link and reset button) to views found by id, and nulls them again on unbind. The
 * activity calls ButterKnife.bind(this) after setContentView, which reaches the one-argument
 * constructor and so searches the window's decor view. Every lookup is required, so a missing id
 * or wrong view type fails at bind time, and unbind works once per instance.
 */
package com.vs.happykey.ui.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class RememberPassWordResetActivity_ViewBinding implements Unbinder {
  private RememberPassWordResetActivity target;

  @UiThread
  public RememberPassWordResetActivity_ViewBinding(RememberPassWordResetActivity target) {
    // Uses the decor view so any id in the activity's whole window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RememberPassWordResetActivity_ViewBinding(RememberPassWordResetActivity target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message thrown when the view is missing or
    // has another type.
    target.bIvBack = Utils.findRequiredViewAsType(source, R.id.b_iv_back, "field 'bIvBack'", ImageView.class);
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etNewPasswordAgain = Utils.findRequiredViewAsType(source, R.id.et_new_password_again, "field 'etNewPasswordAgain'", EditText.class);
    target.tvForgetOldPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_old_password, "field 'tvForgetOldPassword'", TextView.class);
    target.tvResetPassword = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'tvResetPassword'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RememberPassWordResetActivity target = this.target;
    // A null target means unbind already ran; a second call throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are cleared, so this binding no longer holds the
    // activity.
    this.target = null;

    target.bIvBack = null;
    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etNewPasswordAgain = null;
    target.tvForgetOldPassword = null;
    target.tvResetPassword = null;
  }
}

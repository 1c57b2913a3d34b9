/*
 * Binds MyInfoActivity's twelve view fields to their layout IDs, looking each one up in the given
 * root view and casting it to the field's type, and clears them again in unbind. Because every
 * lookup is a required one, a missing ID or a view of another type makes the lookup throw.
 */
package com.vs.happykey.ui.my.my_info_setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.CircleImageView;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Without an explicit root, views are looked up from the window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the failure message, so a missing or mistyped view points to
    // the field it was meant for.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llUserPortrait = Utils.findRequiredViewAsType(source, R.id.ll_user_portrait, "field 'llUserPortrait'", LinearLayout.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.llUsername = Utils.findRequiredViewAsType(source, R.id.ll_username, "field 'llUsername'", LinearLayout.class);
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.llGender = Utils.findRequiredViewAsType(source, R.id.ll_gender, "field 'llGender'", LinearLayout.class);
    target.llQrCode = Utils.findRequiredViewAsType(source, R.id.ll_qr_code, "field 'llQrCode'", LinearLayout.class);
    target.tvIdentity = Utils.findRequiredViewAsType(source, R.id.tv_identity, "field 'tvIdentity'", TextView.class);
    target.llIdentify = Utils.findRequiredViewAsType(source, R.id.ll_identify, "field 'llIdentify'", LinearLayout.class);
    target.tvLoginOut = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tvLoginOut'", TextView.class);
    target.ivUserHeadImage = Utils.findRequiredViewAsType(source, R.id.iv_user_head_image, "field 'ivUserHeadImage'", CircleImageView.class);
    target.ivAuthPortrait = Utils.findRequiredViewAsType(source, R.id.iv_auth_portrait, "field 'ivAuthPortrait'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    // Unbinding twice throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the activity's views be released even while this binding
    // object is still held.
    target.ivBack = null;
    target.llUserPortrait = null;
    target.tvUserName = null;
    target.llUsername = null;
    target.tvGender = null;
    target.llGender = null;
    target.llQrCode = null;
    target.tvIdentity = null;
    target.llIdentify = null;
    target.tvLoginOut = null;
    target.ivUserHeadImage = null;
    target.ivAuthPortrait = null;
  }
}

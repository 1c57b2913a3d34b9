/*
 * Assigns the four view fields of VisitorCodeActivity by looking up their ids in a view tree, and
 * clears them again. The one-argument constructor searches the activity's decor view, so the
 * content view must already be set. Each lookup fails with an exception naming the field if the id
 * is missing or has another view type.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class VisitorCodeActivity_ViewBinding implements Unbinder {
  private VisitorCodeActivity target;

  public VisitorCodeActivity_ViewBinding(VisitorCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorCodeActivity_ViewBinding(VisitorCodeActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvVisitorCode = Utils.findRequiredViewAsType(source, R.id.tv_visitor_code, "field 'tvVisitorCode'", TextView.class);
    target.ivVisitorQrCode = Utils.findRequiredViewAsType(source, R.id.iv_visitor_qr_code, "field 'ivVisitorQrCode'", ImageView.class);
    target.tvShareVisitorQrCode = Utils.findRequiredViewAsType(source, R.id.tv_share_visitor_qr_code, "field 'tvShareVisitorQrCode'", TextView.class);
  }

  @Override
  public void unbind() {
    VisitorCodeActivity target = this.target;
    // unbind may run only once; a second call throws because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvVisitorCode = null;
    target.ivVisitorQrCode = null;
    target.tvShareVisitorQrCode = null;
  }
}

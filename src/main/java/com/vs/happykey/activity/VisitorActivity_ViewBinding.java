/*
 * Fills VisitorActivity's two view fields by id from a root view, which is the window's decor view
 * by default, and nulls them again on unbind. findRequiredViewAsType throws if a view is missing
 * or has another type.
 */
package com.vs.happykey.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class VisitorActivity_ViewBinding implements Unbinder {
  private VisitorActivity target;

  public VisitorActivity_ViewBinding(VisitorActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VisitorActivity_ViewBinding(VisitorActivity target, View source) {
    this.target = target;

    target.ivShareRecord = Utils.findRequiredViewAsType(source, R.id.iv_share_record, "field 'ivShareRecord'", ImageView.class);
    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
  }

  @Override
  public void unbind() {
    VisitorActivity target = this.target;
    // A second unbind fails here because the first unbind already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivShareRecord = null;
    target.ptPageTitle = null;
  }
}

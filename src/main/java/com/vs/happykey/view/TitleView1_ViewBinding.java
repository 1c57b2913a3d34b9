/*
 * Assigns a TitleView1's return button, title text and location text by finding each view by its
 * id under a source view, then nulls those fields again on unbind, which may run only once per
 * binding.
 */
package com.vs.happykey.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class TitleView1_ViewBinding implements Unbinder {
  private TitleView1 target;

  public TitleView1_ViewBinding(TitleView1 target) {
    // The view itself serves as the tree searched for its child ids.
    this(target, target);
  }

  public TitleView1_ViewBinding(TitleView1 target, View source) {
    this.target = target;

    target.ivTitleReturn1 = Utils.findRequiredViewAsType(source, R.id.iv_title_return1, "field 'ivTitleReturn1'", ImageButton.class);
    target.tvTitleName1 = Utils.findRequiredViewAsType(source, R.id.tv_title_name1, "field 'tvTitleName1'", TextView.class);
    target.tvLocation1 = Utils.findRequiredViewAsType(source, R.id.tv_location1, "field 'tvLocation1'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleView1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first makes any second unbind throw above.
    this.target = null;

    target.ivTitleReturn1 = null;
    target.tvTitleName1 = null;
    target.tvLocation1 = null;
  }
}

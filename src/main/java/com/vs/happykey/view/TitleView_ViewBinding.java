/*
 * Assigns a TitleView's return button and title text by finding each view by its id under a source
 * view, then nulls them on unbind, allowed once per binding.
 */
package com.vs.happykey.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class TitleView_ViewBinding implements Unbinder {
  private TitleView target;

  public TitleView_ViewBinding(TitleView target) {
    this(target, target);
  }

  public TitleView_ViewBinding(TitleView target, View source) {
    this.target = target;

    // Each lookup is required, so a missing id fails here instead of leaving the field null.
    target.ivTitleReturn = Utils.findRequiredViewAsType(source, R.id.iv_title_return, "field 'ivTitleReturn'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  public void unbind() {
    TitleView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTitleReturn = null;
    target.tvTitleName = null;
  }
}

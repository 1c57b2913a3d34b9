/*
 * Binds NewMainActivity's view pager, tab layout, unlock image and unread-notice text from a view
 * tree, and routes unlock clicks to the activity's onClick. The constructor fills the activity's
 * fields, and unbind reverses this once by nulling those fields and detaching the click listener.
 */
package com.vs.happykey.ui;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.CustomViewPager;

public class NewMainActivity_ViewBinding implements Unbinder {
  private NewMainActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the unlock view.
   */
  private View viewIvUnlock;

  public NewMainActivity_ViewBinding(NewMainActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public NewMainActivity_ViewBinding(final NewMainActivity target, View source) {
    this.target = target;

    View view;

    target.cvpViewPager = Utils.findRequiredViewAsType(source, R.id.cvp_view_pager, "field 'cvpViewPager'", CustomViewPager.class);
    target.tbTabLayout = Utils.findRequiredViewAsType(source, R.id.tb_tab_layout, "field 'tbTabLayout'", TabLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_unlock, "field 'ivUnlock' and method 'onClick'");
    target.ivUnlock = Utils.castView(view, R.id.iv_unlock, "field 'ivUnlock'", ImageView.class);
    viewIvUnlock = view;
    // Clicks pass through a debouncing listener, so rapid repeated taps are filtered before
    // target.onClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvUnreadNotice = Utils.findRequiredViewAsType(source, R.id.tv_unread_notice, "field 'tvUnreadNotice'", TextView.class);
  }

  @Override
  public void unbind() {
    NewMainActivity target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cvpViewPager = null;
    target.tbTabLayout = null;
    target.ivUnlock = null;
    target.tvUnreadNotice = null;

    viewIvUnlock.setOnClickListener(null);
    viewIvUnlock = null;
  }
}

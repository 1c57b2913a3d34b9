/*
 * Connects SmartHomeActivity's page title field to the layout view with ID pt_page_title and sets
 * it back to null on unbind. A missing view fails the binding, and a second unbind throws.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class SmartHomeActivity_ViewBinding implements Unbinder {
  private SmartHomeActivity target;

  @UiThread
  public SmartHomeActivity_ViewBinding(SmartHomeActivity target) {
    // The window's decor view is the root that the lookup searches.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SmartHomeActivity_ViewBinding(SmartHomeActivity target, View source) {
    this.target = target;

    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SmartHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptPageTitle = null;
  }
}

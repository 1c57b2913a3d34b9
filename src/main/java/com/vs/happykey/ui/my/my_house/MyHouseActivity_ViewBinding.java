/*
 * Binds MyHouseActivity's title bar and room-list fields to their layout views and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.vs.happykey.ui.my.my_house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class MyHouseActivity_ViewBinding implements Unbinder {
  private MyHouseActivity target;

  @UiThread
  public MyHouseActivity_ViewBinding(MyHouseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyHouseActivity_ViewBinding(MyHouseActivity target, View source) {
    this.target = target;

    // Throws, naming the field in the message, if the view is missing or has another type.
    target.ptMyHome = Utils.findRequiredViewAsType(source, R.id.pt_my_home, "field 'ptMyHome'", TitleView.class);
    target.rvMyHomeList = Utils.findRequiredViewAsType(source, R.id.rv_my_home_list, "field 'rvMyHomeList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHouseActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptMyHome = null;
    target.rvMyHomeList = null;
  }
}

/*
 * Looks up the four required views of NewHouseMemberActivity by id and stores them in its fields,
 * either from the window's decor view or from a given root, and clears them again in unbind.
 */
package com.vs.happykey.ui.my.home_member;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class NewHouseMemberActivity_ViewBinding implements Unbinder {
  private NewHouseMemberActivity target;

  @UiThread
  public NewHouseMemberActivity_ViewBinding(NewHouseMemberActivity target) {
    // Uses the whole window view tree as the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewHouseMemberActivity_ViewBinding(NewHouseMemberActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivAddMember = Utils.findRequiredViewAsType(source, R.id.iv_add_member, "field 'ivAddMember'", ImageView.class);
    target.tvCurrentRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_room_address, "field 'tvCurrentRoomAddress'", TextView.class);
    target.rvHouseMember = Utils.findRequiredViewAsType(source, R.id.rv_house_member, "field 'rvHouseMember'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewHouseMemberActivity target = this.target;
    // A second unbind fails fast, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.ivAddMember = null;
    target.tvCurrentRoomAddress = null;
    target.rvHouseMember = null;
  }
}

/*
 * Binds GetHomeNotificationActivity's back icon, address text, member list, add-member text and
 * refresh layout to views found by id, and nulls those fields again on unbind.
 */
package com.vs.happykey.ui.home.gethome_notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vs.happykey.R;

public class GetHomeNotificationActivity_ViewBinding implements Unbinder {
  private GetHomeNotificationActivity target;

  public GetHomeNotificationActivity_ViewBinding(GetHomeNotificationActivity target) {
    // The decor view root means the ids are looked up across the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public GetHomeNotificationActivity_ViewBinding(GetHomeNotificationActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or has a different view class, naming the field in
    // the message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvCurrentRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_room_address, "field 'tvCurrentRoomAddress'", TextView.class);
    target.rvFollowedMembers = Utils.findRequiredViewAsType(source, R.id.rv_followed_members, "field 'rvFollowedMembers'", RecyclerView.class);
    target.tvAddMember = Utils.findRequiredViewAsType(source, R.id.tv_add_member, "field 'tvAddMember'", TextView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    GetHomeNotificationActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvCurrentRoomAddress = null;
    target.rvFollowedMembers = null;
    target.tvAddMember = null;
    target.srlRefresh = null;
  }
}

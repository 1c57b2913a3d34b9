/*
 * Connects BindRoomActivity's view fields to the inflated layout: the constructor looks up each id
 * under a root view and assigns the typed view to the matching field, and unbind clears them all.
 * ButterKnife's Utils.findRequiredViewAsType throws when a view is absent or of another type,
 * naming the quoted field in its message. The activity must have set its content view before
 * binding.
 */
package com.vs.happykey.home.bindingcommunity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class BindRoomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as cleared.
   */
  private BindRoomActivity target;

  public BindRoomActivity_ViewBinding(BindRoomActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public BindRoomActivity_ViewBinding(BindRoomActivity target, View source) {
    this.target = target;

    target.titleView = Utils.findRequiredViewAsType(source, R.id.title_view, "field 'titleView'", TitleView.class);
    target.rlBuilding = Utils.findRequiredViewAsType(source, R.id.rl_building, "field 'rlBuilding'", RelativeLayout.class);
    target.rlUnit = Utils.findRequiredViewAsType(source, R.id.rl_unit, "field 'rlUnit'", RelativeLayout.class);
    target.rlRoom = Utils.findRequiredViewAsType(source, R.id.rl_room, "field 'rlRoom'", RelativeLayout.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.rlUserType = Utils.findRequiredViewAsType(source, R.id.rl_user_type, "field 'rlUserType'", RelativeLayout.class);
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btn_bind, "field 'btnBind'", Button.class);
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_community_name, "field 'tvCommunityName'", TextView.class);
    target.tvBuilding = Utils.findRequiredViewAsType(source, R.id.tv_building, "field 'tvBuilding'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tvUnit'", TextView.class);
    target.tvRoom = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tvRoom'", TextView.class);
    target.tvUserType = Utils.findRequiredViewAsType(source, R.id.tv_user_type, "field 'tvUserType'", TextView.class);
    target.tvUserInvalidTime = Utils.findRequiredViewAsType(source, R.id.tv_user_invalid_time, "field 'tvUserInvalidTime'", TextView.class);
    target.rlUserInvalidTime = Utils.findRequiredViewAsType(source, R.id.rl_user_invalid_time, "field 'rlUserInvalidTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    BindRoomActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the views.
    target.titleView = null;
    target.rlBuilding = null;
    target.rlUnit = null;
    target.rlRoom = null;
    target.etUserName = null;
    target.rlUserType = null;
    target.btnBind = null;
    target.tvCommunityName = null;
    target.tvBuilding = null;
    target.tvUnit = null;
    target.tvRoom = null;
    target.tvUserType = null;
    target.tvUserInvalidTime = null;
    target.rlUserInvalidTime = null;
  }
}

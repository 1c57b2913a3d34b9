/*
 * Assigns the twelve view fields of VisitorInviteActivity by looking up their ids in a view tree,
 * and clears them again on unbind. Lookups run in the constructor, so every id must exist in
 * activity_visitor_invite once setContentView has run. A missing id or a different view type fails
 * with an exception naming the field.
 */
package com.vs.happykey.ui.home.visitor_invite;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class VisitorInviteActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind, and used by unbind to reach the fields it clears.
   */
  private VisitorInviteActivity target;

  public VisitorInviteActivity_ViewBinding(VisitorInviteActivity target) {
    // Searches the whole decor view, so the ids may sit anywhere in the window's content.
    this(target, target.getWindow().getDecorView());
  }

  public VisitorInviteActivity_ViewBinding(VisitorInviteActivity target, View source) {
    this.target = target;

    // Each line pairs a layout id with a field and its expected view type; renaming either side
    // requires changing the matching line here.
    target.etVisitorName = Utils.findRequiredViewAsType(source, R.id.et_visitor_name, "field 'etVisitorName'", EditText.class);
    target.tvVisitorSex = Utils.findRequiredViewAsType(source, R.id.tv_visitor_sex, "field 'tvVisitorSex'", TextView.class);
    target.ivVisitorSex = Utils.findRequiredViewAsType(source, R.id.iv_visitor_sex, "field 'ivVisitorSex'", ImageView.class);
    target.etVisitorPhoneNumber = Utils.findRequiredViewAsType(source, R.id.et_visitor_phone_number, "field 'etVisitorPhoneNumber'", EditText.class);
    target.etVisitorLicensePlateNumber = Utils.findRequiredViewAsType(source, R.id.et_visitor_license_plate_number, "field 'etVisitorLicensePlateNumber'", EditText.class);
    target.tvVisitTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_time, "field 'tvVisitTime'", TextView.class);
    target.rlVisitTime = Utils.findRequiredViewAsType(source, R.id.rl_visit_time, "field 'rlVisitTime'", RelativeLayout.class);
    target.tvValidTime = Utils.findRequiredViewAsType(source, R.id.tv_valid_time, "field 'tvValidTime'", TextView.class);
    target.tvCreateVisitorCode = Utils.findRequiredViewAsType(source, R.id.tv_create_visitor_code, "field 'tvCreateVisitorCode'", TextView.class);
    // These two ids use different capitalization from the others and from each other; they must
    // match the layout spelling exactly.
    target.tvCommunityName = Utils.findRequiredViewAsType(source, R.id.tv_communityName, "field 'tvCommunityName'", TextView.class);
    target.tvCommunityAddress = Utils.findRequiredViewAsType(source, R.id.tv_CommunityAddress, "field 'tvCommunityAddress'", TextView.class);
    target.rlValidTime = Utils.findRequiredViewAsType(source, R.id.rl_valid_time, "field 'rlValidTime'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    VisitorInviteActivity target = this.target;
    // Throws on a second call, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field lets the activity drop its view references; after this the fields must
    // not be used.
    target.etVisitorName = null;
    target.tvVisitorSex = null;
    target.ivVisitorSex = null;
    target.etVisitorPhoneNumber = null;
    target.etVisitorLicensePlateNumber = null;
    target.tvVisitTime = null;
    target.rlVisitTime = null;
    target.tvValidTime = null;
    target.tvCreateVisitorCode = null;
    target.tvCommunityName = null;
    target.tvCommunityAddress = null;
    target.rlValidTime = null;
  }
}

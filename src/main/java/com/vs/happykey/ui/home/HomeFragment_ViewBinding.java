/*
 * Fills HomeFragment's eleven annotated view fields from an inflated layout and clears them on
 * unbind. This is the binding that ButterKnife.bind(this, view) in onCreateView creates for the
 * fragment. No click listeners are attached here, since HomeFragment sets its own in initEvent.
 */
package com.vs.happykey.ui.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.ImageCycleView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup throws an exception naming the field if the ID is missing from the source tree or
   * the view has a different type, so a layout change fails at bind time rather than later.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.tvCurrentCommunity = Utils.findRequiredViewAsType(source, R.id.tv_current_community, "field 'tvCurrentCommunity'", TextView.class);
    target.llCurrentCommunity = Utils.findRequiredViewAsType(source, R.id.ll_current_community, "field 'llCurrentCommunity'", LinearLayout.class);
    target.rlVisitor = Utils.findRequiredViewAsType(source, R.id.rl_visitor, "field 'rlVisitor'", RelativeLayout.class);
    target.rlReminder = Utils.findRequiredViewAsType(source, R.id.rl_reminder, "field 'rlReminder'", RelativeLayout.class);
    target.rlNotice = Utils.findRequiredViewAsType(source, R.id.rl_notice, "field 'rlNotice'", RelativeLayout.class);
    target.rlRecord = Utils.findRequiredViewAsType(source, R.id.rl_record, "field 'rlRecord'", RelativeLayout.class);
    target.rlDeviceList = Utils.findRequiredViewAsType(source, R.id.rl_device_list, "field 'rlDeviceList'", RelativeLayout.class);
    target.rlCallProperty = Utils.findRequiredViewAsType(source, R.id.rl_call_property, "field 'rlCallProperty'", RelativeLayout.class);
    target.tvNoticeNewText = Utils.findRequiredViewAsType(source, R.id.tv_notice_new_text, "field 'tvNoticeNewText'", TextView.class);
    target.rlAnnouncementNew = Utils.findRequiredViewAsType(source, R.id.rl_announcement_new, "field 'rlAnnouncementNew'", RelativeLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ImageCycleView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // unbind works only once; after the target is cleared, a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the fragment's references to the old view tree, so code that runs
    // later, such as a late response callback, finds null fields.
    target.tvCurrentCommunity = null;
    target.llCurrentCommunity = null;
    target.rlVisitor = null;
    target.rlReminder = null;
    target.rlNotice = null;
    target.rlRecord = null;
    target.rlDeviceList = null;
    target.rlCallProperty = null;
    target.tvNoticeNewText = null;
    target.rlAnnouncementNew = null;
    target.vp = null;
  }
}

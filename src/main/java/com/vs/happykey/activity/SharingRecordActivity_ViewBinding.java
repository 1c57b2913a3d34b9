/*
 * Connects SharingRecordActivity's list and title fields to their layout views by ID and clears
 * them on unbind. Binding fails if either view is missing, and a second unbind throws
 * IllegalStateException.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class SharingRecordActivity_ViewBinding implements Unbinder {
  private SharingRecordActivity target;

  @UiThread
  public SharingRecordActivity_ViewBinding(SharingRecordActivity target) {
    // Searches the activity window's decor view for the IDs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharingRecordActivity_ViewBinding(SharingRecordActivity target, View source) {
    this.target = target;

    target.rvSharingRecordList = Utils.findRequiredViewAsType(source, R.id.rv_sharing_record_list, "field 'rvSharingRecordList'", RecyclerView.class);
    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharingRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSharingRecordList = null;
    target.ptPageTitle = null;
  }
}

/*
 * Binds the three view fields of NewNoticeListActivity (title bar, notice list and pull-to-refresh
 * container) to views looked up by id, and clears them on unbind. The one-argument constructor
 * searches the activity's window decor view, while the two-argument one accepts any root view.
 * Each lookup is required, so a missing id or wrong view type fails at bind time, and unbind may
 * succeed only once per binding instance.
 */
package com.vs.happykey.ui.my.notice_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class NewNoticeListActivity_ViewBinding implements Unbinder {
  private NewNoticeListActivity target;

  @UiThread
  public NewNoticeListActivity_ViewBinding(NewNoticeListActivity target) {
    // Delegates with the decor view so every id in the activity's whole window is searchable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NewNoticeListActivity_ViewBinding(NewNoticeListActivity target, View source) {
    this.target = target;

    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
    target.newNoticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.new_notice_recycler_view, "field 'newNoticeRecyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewNoticeListActivity target = this.target;
    // The target reference doubles as the bound flag: null means unbind already ran, so a second
    // call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptPageTitle = null;
    target.newNoticeRecyclerView = null;
    target.srlRefresh = null;
  }
}

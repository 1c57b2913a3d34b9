/*
 * Connects the four view fields of CommunityNoticeListActivity to the views with matching ids in
 * its layout, and clears them on unbind. The one-argument constructor searches the window's decor
 * view. The two-argument one looks up each id under the given root and casts it to the field's
 * type.
 */
package com.vs.happykey.ui.home.community_notice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class CommunityNoticeListActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards, which marks the binding as already cleared.
   */
  private CommunityNoticeListActivity target;

  @UiThread
  public CommunityNoticeListActivity_ViewBinding(CommunityNoticeListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityNoticeListActivity_ViewBinding(CommunityNoticeListActivity target, View source) {
    this.target = target;

    // If the id is absent or the view has a different type, findRequiredViewAsType fails and its
    // message names the field in quotes.
    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
    target.tvCurrentRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_room_address, "field 'tvCurrentRoomAddress'", TextView.class);
    target.noticeRecyclerView = Utils.findRequiredViewAsType(source, R.id.notice_recycler_view, "field 'noticeRecyclerView'", RecyclerView.class);
    target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityNoticeListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ptPageTitle = null;
    target.tvCurrentRoomAddress = null;
    target.noticeRecyclerView = null;
    target.srlRefresh = null;
  }
}

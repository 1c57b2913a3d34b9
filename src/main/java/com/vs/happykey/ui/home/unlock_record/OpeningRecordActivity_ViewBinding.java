/*
 * Fills and clears the @BindView fields of OpeningRecordActivity. ButterKnife.bind on the activity
 * creates this binder, which finds each of the five views by id and assigns it to its field.
 * unbind sets them back to null and may run only once.
 */
package com.vs.happykey.ui.home.unlock_record;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class OpeningRecordActivity_ViewBinding implements Unbinder {
    private OpeningRecordActivity target;

    @UiThread
    public OpeningRecordActivity_ViewBinding(OpeningRecordActivity target) {
        // The decor view is the search root, so setContentView must have run before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpeningRecordActivity_ViewBinding(OpeningRecordActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws an exception naming the quoted field, so layout
        // mismatches show up at bind time.
        target.openingRecordRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_opening_record_list, "field 'openingRecordRecyclerView'", RecyclerView.class);
        target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
        target.tvCurrentRoomAddress = Utils.findRequiredViewAsType(source, R.id.tv_current_room_address, "field 'tvCurrentRoomAddress'", TextView.class);
        target.rlCurrentRoomAddress = Utils.findRequiredViewAsType(source, R.id.rl_current_room_address, "field 'rlCurrentRoomAddress'", RelativeLayout.class);
        target.srlRefresh = Utils.findRequiredViewAsType(source, R.id.srl_refresh, "field 'srlRefresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        OpeningRecordActivity target = this.target;
        // target is set to null just below, so a second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.openingRecordRecyclerView = null;
        target.ptPageTitle = null;
        target.tvCurrentRoomAddress = null;
        target.rlCurrentRoomAddress = null;
        target.srlRefresh = null;
    }
}

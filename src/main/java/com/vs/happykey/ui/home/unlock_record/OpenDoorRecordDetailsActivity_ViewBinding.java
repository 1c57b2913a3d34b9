/*
 * Fills and clears the @BindView fields of OpenDoorRecordDetailsActivity. ButterKnife.bind on the
 * activity creates this binder, which looks up each of the six views by id and assigns it to the
 * matching field. unbind sets them all back to null and may be called only once.
 */
package com.vs.happykey.ui.home.unlock_record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class OpenDoorRecordDetailsActivity_ViewBinding implements Unbinder {
    private OpenDoorRecordDetailsActivity target;

    @UiThread
    public OpenDoorRecordDetailsActivity_ViewBinding(OpenDoorRecordDetailsActivity target) {
        // The window's decor view is used as the root, so the search covers the whole layout set
        // by setContentView, which must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenDoorRecordDetailsActivity_ViewBinding(OpenDoorRecordDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field if the id is not in
        // the layout or the view has another type, so a broken layout is caught at bind time and
        // not at first use.
        target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
        target.tvUnlockRecordDetailUnlockTime = Utils.findRequiredViewAsType(source, R.id.tv_unlock_record_detail_unlock_time, "field 'tvUnlockRecordDetailUnlockTime'", TextView.class);
        target.tvUnlockRecordDetailGate = Utils.findRequiredViewAsType(source, R.id.tv_unlock_record_detail_gate, "field 'tvUnlockRecordDetailGate'", TextView.class);
        target.tvUnlockRecordDetailUserType = Utils.findRequiredViewAsType(source, R.id.tv_unlock_record_detail_user_type, "field 'tvUnlockRecordDetailUserType'", TextView.class);
        target.tvUnlockRecordDetailUnlockType = Utils.findRequiredViewAsType(source, R.id.tv_unlock_record_detail_unlock_type, "field 'tvUnlockRecordDetailUnlockType'", TextView.class);
        target.ivUnlockRecordDetailFacePicture = Utils.findRequiredViewAsType(source, R.id.iv_unlock_record_detail_face_picture, "field 'ivUnlockRecordDetailFacePicture'", ImageView.class);
    }

    @Override
    public void unbind() {
        OpenDoorRecordDetailsActivity target = this.target;
        // target is set to null just below, so a second call to unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to its views.
        target.ptPageTitle = null;
        target.tvUnlockRecordDetailUnlockTime = null;
        target.tvUnlockRecordDetailGate = null;
        target.tvUnlockRecordDetailUserType = null;
        target.tvUnlockRecordDetailUnlockType = null;
        target.ivUnlockRecordDetailFacePicture = null;
    }
}

/*
 * Binds FaceServiceActivity's rvList and ptPageTitle fields to their views by id, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view, while the
 * two-argument one searches a given root. Unbinding works once: it drops the target, so a second
 * call throws IllegalStateException.
 */
package com.vs.happykey.ui.my.face_service;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class FaceServiceActivity_ViewBinding implements Unbinder {
	private FaceServiceActivity target;

	@UiThread
	public FaceServiceActivity_ViewBinding(FaceServiceActivity target) {
		// Using the decor view as the search root covers the whole activity layout.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public FaceServiceActivity_ViewBinding(FaceServiceActivity target, View source) {
		this.target = target;

		// The description string names the field in the error raised when the view is missing or
		// of another type.
		target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rvList'", RecyclerView.class);
		target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		FaceServiceActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// Nulling target before clearing the fields makes any repeated unbind fail the check
		// above.
		this.target = null;

		target.rvList = null;
		target.ptPageTitle = null;
	}
}

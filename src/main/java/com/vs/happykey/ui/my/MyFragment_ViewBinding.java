/*
 * Looks up each of MyFragment's twelve bound views by id in the given root view and assigns it to
 * the matching field. If a view is missing or has the wrong type, Utils reports it by the field
 * name passed alongside. unbind nulls those same fields and drops the fragment reference.
 */
package com.vs.happykey.ui.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class MyFragment_ViewBinding implements Unbinder {
	/**
	 * Held only until unbind; null afterwards, which marks the binding as cleared.
	 */
	private MyFragment target;

	@UiThread
	public MyFragment_ViewBinding(MyFragment target, View source) {
		this.target = target;

		target.ivUserPortrait = Utils.findRequiredViewAsType(source, R.id.iv_user_portrait, "field 'ivUserPortrait'", ImageView.class);
		target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
		target.tvUserPhone = Utils.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'tvUserPhone'", TextView.class);
		target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
		target.tvNoticeNum = Utils.findRequiredViewAsType(source, R.id.tv_notice_num, "field 'tvNoticeNum'", TextView.class);
		target.llUserInfoDetail = Utils.findRequiredViewAsType(source, R.id.ll_user_info_detail, "field 'llUserInfoDetail'", LinearLayout.class);
		target.tvRoomNum = Utils.findRequiredViewAsType(source, R.id.tv_room_num, "field 'tvRoomNum'", TextView.class);
		target.llMyHome = Utils.findRequiredViewAsType(source, R.id.ll_my_home, "field 'llMyHome'", LinearLayout.class);
		target.llHomeMembers = Utils.findRequiredViewAsType(source, R.id.ll_home_members, "field 'llHomeMembers'", LinearLayout.class);
		target.llFaceService = Utils.findRequiredViewAsType(source, R.id.ll_face_service, "field 'llFaceService'", LinearLayout.class);
		target.llFriendRequest = Utils.findRequiredViewAsType(source, R.id.ll_friend_request, "field 'llFriendRequest'", LinearLayout.class);
		target.llSetting = Utils.findRequiredViewAsType(source, R.id.ll_setting, "field 'llSetting'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		MyFragment target = this.target;
		// A second unbind call throws here, because the first call already set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Clearing every field releases the views; any later use of them in the fragment would see
		// null.
		target.ivUserPortrait = null;
		target.tvUserName = null;
		target.tvUserPhone = null;
		target.ivNotice = null;
		target.tvNoticeNum = null;
		target.llUserInfoDetail = null;
		target.tvRoomNum = null;
		target.llMyHome = null;
		target.llHomeMembers = null;
		target.llFaceService = null;
		target.llFriendRequest = null;
		target.llSetting = null;
	}
}

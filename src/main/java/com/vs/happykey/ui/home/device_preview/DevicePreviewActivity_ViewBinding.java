/*
 * Looks up the preview screen's views by resource id inside a root view and stores them in
 * DevicePreviewActivity's fields, then sets those fields back to null on unbind so the activity no
 * longer holds the views.
 */
package com.vs.happykey.ui.home.device_preview;

import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class DevicePreviewActivity_ViewBinding implements Unbinder {
  private DevicePreviewActivity target;

  /**
   * Uses the activity window's decor view as the root, so each id is searched across the whole
   * window.
   */
  public DevicePreviewActivity_ViewBinding(DevicePreviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DevicePreviewActivity_ViewBinding(DevicePreviewActivity target, View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the given class; the quoted field name
    // appears in that error message.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvEntranceName = Utils.findRequiredViewAsType(source, R.id.tv_entrance_name, "field 'tvEntranceName'", TextView.class);
    target.svPreview = Utils.findRequiredViewAsType(source, R.id.sv_preview, "field 'svPreview'", SurfaceView.class);
    target.tvUnlock = Utils.findRequiredViewAsType(source, R.id.tv_unlock, "field 'tvUnlock'", TextView.class);
    target.tvPicture = Utils.findRequiredViewAsType(source, R.id.tv_picture, "field 'tvPicture'", TextView.class);
    target.tvTalkback = Utils.findRequiredViewAsType(source, R.id.tv_talkback, "field 'tvTalkback'", TextView.class);
    target.tvMute = Utils.findRequiredViewAsType(source, R.id.tv_mute, "field 'tvMute'", TextView.class);
  }

  @Override
  public void unbind() {
    DevicePreviewActivity target = this.target;
    // Unbinding is one-shot: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEntranceName = null;
    target.svPreview = null;
    target.tvUnlock = null;
    target.tvPicture = null;
    target.tvTalkback = null;
    target.tvMute = null;
  }
}

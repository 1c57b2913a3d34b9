/*
 * Connects SettingActivity's view fields to views in its layout by id, in the manner ButterKnife
 * bindings work. The constructor looks up each required view and assigns it straight to the
 * activity's field, and unbind nulls the same fields and drops the activity reference. Each
 * instance can be unbound only once.
 */
package com.vs.happykey.ui.my.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

/**
 * Handles one activity instance; target holds it until unbind clears it.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the lookup root, so any view in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or of another type; the quoted field name
    // is used in that error text.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.llSafetySettings = Utils.findRequiredViewAsType(source, R.id.ll_safety_settings, "field 'llSafetySettings'", LinearLayout.class);
    target.llNotifySettings = Utils.findRequiredViewAsType(source, R.id.ll_notify_settings, "field 'llNotifySettings'", LinearLayout.class);
    target.llPermissionSettings = Utils.findRequiredViewAsType(source, R.id.ll_permission_settings, "field 'llPermissionSettings'", LinearLayout.class);
    target.tvVersionName = Utils.findRequiredViewAsType(source, R.id.tv_version_name, "field 'tvVersionName'", TextView.class);
    target.llVersionUpdate = Utils.findRequiredViewAsType(source, R.id.ll_version_update, "field 'llVersionUpdate'", LinearLayout.class);
    target.llAboutOur = Utils.findRequiredViewAsType(source, R.id.ll_about_our, "field 'llAboutOur'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.llSafetySettings = null;
    target.llNotifySettings = null;
    target.llPermissionSettings = null;
    target.tvVersionName = null;
    target.llVersionUpdate = null;
    target.llAboutOur = null;
  }
}

/*
 * Connects EditMyHouseActivity to its layout by finding nine views by id, one title view and eight
 * text views, and writing them into the activity's fields. unbind reverses this by clearing the
 * fields and dropping its reference to the activity, after which a second unbind throws.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;
import com.vs.happykey.view.TitleView;

public class EditMyHouseActivity_ViewBinding implements Unbinder {
  private EditMyHouseActivity target;

  @UiThread
  public EditMyHouseActivity_ViewBinding(EditMyHouseActivity target) {
    // The decor view is the root of the activity's window, so this form searches every view the
    // activity has set as its content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditMyHouseActivity_ViewBinding(EditMyHouseActivity target, View source) {
    // The target is kept so that unbind can reach the same activity later.
    this.target = target;

    // findRequiredViewAsType throws when the id is not found under source or the found view is not
    // of the given class, and the message names the field. Each lookup is independent, so their
    // order does not matter.
    target.tvEditMyHouseIdValue = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_id_value, "field 'tvEditMyHouseIdValue'", TextView.class);
    target.tvEditMyHouseHouseValue = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_house_value, "field 'tvEditMyHouseHouseValue'", TextView.class);
    target.tvEditMyHouseCallNumberValue = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_call_number_value, "field 'tvEditMyHouseCallNumberValue'", TextView.class);
    target.tvEditMyHouseLabel1Value = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_label1_value, "field 'tvEditMyHouseLabel1Value'", TextView.class);
    target.tvEditMyHouseLabel2Value = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_label2_value, "field 'tvEditMyHouseLabel2Value'", TextView.class);
    target.tvEditMyHouseLabel3Value = Utils.findRequiredViewAsType(source, R.id.tv_edit_my_house_label3_value, "field 'tvEditMyHouseLabel3Value'", TextView.class);
    // The title is looked up as a TitleView, so the layout must use that class for this id.
    target.ptPageTitle = Utils.findRequiredViewAsType(source, R.id.pt_page_title, "field 'ptPageTitle'", TitleView.class);
    target.tvRegionContent = Utils.findRequiredViewAsType(source, R.id.tv_region_content, "field 'tvRegionContent'", TextView.class);
    target.tvLocationContent = Utils.findRequiredViewAsType(source, R.id.tv_location_content, "field 'tvLocationContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditMyHouseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated call stops at the check above instead of
    // nulling the fields twice.
    this.target = null;

    target.tvEditMyHouseIdValue = null;
    target.tvEditMyHouseHouseValue = null;
    target.tvEditMyHouseCallNumberValue = null;
    target.tvEditMyHouseLabel1Value = null;
    target.tvEditMyHouseLabel2Value = null;
    target.tvEditMyHouseLabel3Value = null;
    target.ptPageTitle = null;
    target.tvRegionContent = null;
    target.tvLocationContent = null;
  }
}

/*
 * Looks up the three text views of CallPropertyActivity by id inside a root view and stores them
 * in its fields. unbind later clears those fields and forgets the activity.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class CallPropertyActivity_ViewBinding implements Unbinder {
  private CallPropertyActivity target;

  @UiThread
  public CallPropertyActivity_ViewBinding(CallPropertyActivity target) {
    // Without an explicit root, the search covers the activity's whole window through its decor
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CallPropertyActivity_ViewBinding(CallPropertyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under the root or the view is not a TextView, so a
    // layout change shows up at bind time.
    target.tvCallPageAddres = Utils.findRequiredViewAsType(source, R.id.tv_call_page_addres, "field 'tvCallPageAddres'", TextView.class);
    target.tvCallPageProperty = Utils.findRequiredViewAsType(source, R.id.tv_call_page_property, "field 'tvCallPageProperty'", TextView.class);
    target.tvCallPageVideoHangUp = Utils.findRequiredViewAsType(source, R.id.tv_call_page_video_hang_up, "field 'tvCallPageVideoHangUp'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CallPropertyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCallPageAddres = null;
    target.tvCallPageProperty = null;
    target.tvCallPageVideoHangUp = null;
  }
}

/*
 * Binds WebActivity's single WebView field, looked up in the window's decor view when no source is
 * given, and nulls it on the first unbind; a second unbind throws.
 */
package com.vs.happykey.ui.home;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    // A missing or mistyped view fails here with an exception naming the field.
    target.webViewAddedService = Utils.findRequiredViewAsType(source, R.id.web_view_added_service, "field 'webViewAddedService'", WebView.class);
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewAddedService = null;
  }
}

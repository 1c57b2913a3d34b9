/*
 * Connects PlayActivity's view fields to the views in its layout by resource ID when the activity
 * is bound, and sets those fields back to null on unbind. It expects every listed ID to exist,
 * since a missing view fails the binding.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class PlayActivity_ViewBinding implements Unbinder {
  private PlayActivity target;

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target) {
    // With no root given, lookups search the whole window from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlayActivity_ViewBinding(PlayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType finds the view by ID and casts it to the stated class; the quoted
    // field name is used only in the error raised when the view is missing.
    target.surfaceview = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceview'", SurfaceView.class);
    target.btnHangup = Utils.findRequiredViewAsType(source, R.id.btn_hangup, "field 'btnHangup'", ImageView.class);
    target.btnAnswer = Utils.findRequiredViewAsType(source, R.id.btn_answer, "field 'btnAnswer'", ImageView.class);
    target.llAnswer = Utils.findRequiredViewAsType(source, R.id.ll_answer, "field 'llAnswer'", LinearLayout.class);
    target.llAnswerJg = Utils.findRequiredViewAsType(source, R.id.ll_answer_jg, "field 'llAnswerJg'", LinearLayout.class);
    target.llJg4 = Utils.findRequiredViewAsType(source, R.id.ll_jg4, "field 'llJg4'", LinearLayout.class);
    target.llAnswerJg2 = Utils.findRequiredViewAsType(source, R.id.ll_answer_jg2, "field 'llAnswerJg2'", LinearLayout.class);
    target.llJg1 = Utils.findRequiredViewAsType(source, R.id.ll_jg1, "field 'llJg1'", LinearLayout.class);
    target.llJg2 = Utils.findRequiredViewAsType(source, R.id.ll_jg2, "field 'llJg2'", LinearLayout.class);
    target.btnUnlock = Utils.findRequiredViewAsType(source, R.id.btn_unlock, "field 'btnUnlock'", ImageView.class);
    target.llPicture = Utils.findRequiredViewAsType(source, R.id.ll_picture, "field 'llPicture'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlayActivity target = this.target;
    // A binding can be undone only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.surfaceview = null;
    target.btnHangup = null;
    target.btnAnswer = null;
    target.llAnswer = null;
    target.llAnswerJg = null;
    target.llJg4 = null;
    target.llAnswerJg2 = null;
    target.llJg1 = null;
    target.llJg2 = null;
    target.btnUnlock = null;
    target.llPicture = null;
  }
}

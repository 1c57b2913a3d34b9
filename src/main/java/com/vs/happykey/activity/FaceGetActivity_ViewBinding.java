/*
 * Finds the return image, the take-photo button and the preview surface of FaceGetActivity by id
 * and writes them into its fields. unbind nulls them and refuses a second call.
 */
package com.vs.happykey.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.vs.happykey.R;

public class FaceGetActivity_ViewBinding implements Unbinder {
  private FaceGetActivity target;

  @UiThread
  public FaceGetActivity_ViewBinding(FaceGetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaceGetActivity_ViewBinding(FaceGetActivity target, View source) {
    this.target = target;

    target.ivFaceGetReturn = Utils.findRequiredViewAsType(source, R.id.iv_face_get_return, "field 'ivFaceGetReturn'", ImageView.class);
    target.btnFaceGetTakePhotos = Utils.findRequiredViewAsType(source, R.id.btn_face_get_take_photos, "field 'btnFaceGetTakePhotos'", Button.class);
    // The preview SurfaceView must be bound before FaceGetActivity registers its holder callback,
    // since that callback drives the camera setup.
    target.svFaceGetPreview = Utils.findRequiredViewAsType(source, R.id.sv_face_get_preview, "field 'svFaceGetPreview'", SurfaceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FaceGetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Forgetting the target first is what makes a repeated unbind throw at the check above.
    this.target = null;

    target.ivFaceGetReturn = null;
    target.btnFaceGetTakePhotos = null;
    target.svFaceGetPreview = null;
  }
}

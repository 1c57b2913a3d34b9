/*
 * Shows a live back-camera preview and saves photos under names the user types. Once the preview
 * surface exists, it requests permissions and then opens, configures and starts the camera. The
 * take-photo button captures a JPEG, and a dialog asks for a name. Confirming decodes, rotates and
 * saves the image on a worker thread, then restarts the preview on the UI thread. Destroying the
 * surface releases the camera.
 */
package com.vs.happykey.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.vs.happykey.R;

import java.io.IOException;
import java.util.Arrays;

public class FaceGetActivity extends BaseActivity implements View.OnClickListener, SurfaceHolder.Callback {

    @BindView(R.id.iv_face_get_return)
    ImageView ivFaceGetReturn;
    @BindView(R.id.btn_face_get_take_photos)
    Button btnFaceGetTakePhotos;
    @BindView(R.id.sv_face_get_preview)
    SurfaceView svFaceGetPreview;
    private Camera mCamera;
    /**
     * Set to true when a capture starts and cleared by the UI-thread task after saving. It is read
     * and written only on the UI thread.
     */
    private boolean isTakePicture = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_get);
        ButterKnife.bind(this);
        initEvent();
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
    }

    private void initEvent() {
        ivFaceGetReturn.setOnClickListener(this);
        btnFaceGetTakePhotos.setOnClickListener(this);
        // The camera is set up from the surface callbacks rather than in onCreate, because the
        // preview needs a created surface to draw on.
        svFaceGetPreview.getHolder().addCallback(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_face_get_return:
                finish();
                break;
            case R.id.btn_face_get_take_photos:
                // mCamera is null before permission is granted, after a denial and after the
                // surface is destroyed, so the button does nothing at those times. The flag is set
                // before takePicture so that a quick second tap cannot start another capture.
                if (!isTakePicture && mCamera != null) {
                    isTakePicture = true;
                    mCamera.takePicture(shutterCallback, null, pictureCallback);
                }
                break;
        }
    }

    Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {

        }
    };
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(final byte[] data, Camera camera) {
            if (data == null) return;
            LogUtils.i("onPictureTaken: " + Arrays.toString(data));
            setPictureNameDialog(data);
        }
    };

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The request is asynchronous, so the camera opens only later, in onGranted. On a denial
        // nothing is opened and the preview stays blank.
        PermissionUtils.permission(PermissionConstants.CAMERA, PermissionConstants.STORAGE)
                .callback(new PermissionUtils.SimpleCallback() {
                    @Override
                    public void onGranted() {
                        mCamera = Camera.open(CameraInfo.CAMERA_FACING_BACK);
                        Camera.Parameters parameters = mCamera.getParameters();
                        // A focus mode or size the camera does not list makes setParameters throw, so
                        // each is set only when listed; otherwise the camera's default stays.
                        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);   //连续对焦
                        }
                        parameters.setPictureFormat(ImageFormat.JPEG);           //设置图片格式
                        // Camera.Size compares by width and height, so a new 720 by 480 size
                        // matches a listed size with those dimensions.
                        if (parameters.getSupportedPictureSizes().contains(mCamera.new Size(720, 480))) {
                            parameters.setPictureSize(720, 480);
                        }
                        mCamera.setParameters(parameters);
                        // This rotates only the on-screen preview for portrait display. The
                        // captured JPEG data keeps the sensor orientation, which is why the saved
                        // bitmap is rotated as well.
                        mCamera.setDisplayOrientation(90);  //设置角度
                        try {
                            mCamera.setPreviewDisplay(holder);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        mCamera.startPreview();
                    }

                    @Override
                    public void onDenied() {

                    }
                }).request();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // mCamera is null when permission was denied or the camera was already released, so each
        // opened camera is released at most once.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    private void setPictureNameDialog(final byte[] data) {
        final EditText pictureNameEditText = new EditText(this);
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        ad.setTitle("请为图片设置一个名字");
        // The dialog is not cancelable, so it closes only through the confirm button, which is the
        // path that saves the photo and then clears the capture flag.
        ad.setCancelable(false);
        ad.setView(pictureNameEditText);
        ad.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Bitmap bitmap = ImageUtils.getBitmap(data, 0);
                        if (bitmap == null) return;
                        // Rotating 90 degrees about the centre turns, for example, a 720 by 480
                        // capture (pivot 360, 240) into a 480 by 720 portrait bitmap, which
                        // matches the preview's orientation.
                        bitmap = ImageUtils.rotate(bitmap, 90, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
                        String picName = pictureNameEditText.getText().toString();
                        // The file goes to a FaceIDPics folder under external storage, named from
                        // the typed text plus .jpg.
                        ImageUtils.save(bitmap, Environment.getExternalStorageDirectory() + "/FaceIDPics/" + picName + ".jpg", Bitmap.CompressFormat.JPEG);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Taking a picture stops the preview, so it is restarted before
                                // the next shot is allowed, unless the camera was released meanwhile.
                                if (mCamera != null) {
                                    mCamera.startPreview();
                                }
                                isTakePicture = false;
                            }
                        });
                    }
                }).start();
            }
        });
        ad.create();
        ad.show();
    }
}

/*
 * Robolectric tests of the face-service screen and its camera capture. JpegCamera shadows
 * android.hardware.Camera: it rejects unlisted focus modes and picture sizes, and it hands back a
 * real 720x480 JPEG, so the capture path runs on an actual image. The first test signs in with a
 * room, opens the face list, taps the single face, takes a photo, names it in the dialog and
 * leaves the preview. It then waits for FaceIDPics/zhangsan.jpg in external storage to be a
 * 480x720 image. The second test signs in a fresh account without a room and expects the no-room
 * toast.
 */
package com.vs.happykey.ui.my.face_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.activity.FaceGetActivity;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FaceServiceActivityTest extends AppTestBase {

    /** The device's back camera: it refuses a focus mode or picture size it does not list, and a shot delivers a real 720x480 JPEG. */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @Implementation
        @Override
        protected Camera.Parameters getParameters() {
            // The size list is set on the parameters returned by the base shadow, so every
            // getParameters caller sees it.
            Camera.Parameters parameters = super.getParameters();
            parameters.set("picture-size-values", "640x480,1280x960"); // its default size 1280x960 among them
            return parameters;
        }

        @Implementation
        @Override
        protected void setParameters(Camera.Parameters parameters) {
            // The focus mode and the picture size must each appear in the listed values; a size of
            // 800x600, for example, would throw here.
            if (!parameters.getSupportedFocusModes().contains(parameters.getFocusMode())
                    || !parameters.getSupportedPictureSizes().contains(parameters.getPictureSize())) {
                throw new RuntimeException("setParameters failed");
            }
            // Only parameters that pass the check reach the base shadow's stored state.
            super.setParameters(parameters);
        }

        @Implementation
        @Override
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The blank landscape 720x480 bitmap is compressed at quality 90; only its dimensions
            // matter, and the saved file must show them swapped.
            Bitmap.createBitmap(720, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            // Only the jpeg callback is invoked, synchronously and with a null camera; the shutter
            // and raw callbacks are ignored.
            jpeg.onPictureTaken(out.toByteArray(), null);
        }
    }

    @Test
    @Config(shadows = JpegCamera.class)
    public void aFaceOpensTheCameraWhosePhotoIsSavedUnderTheGivenName() {
        // Camera and storage permissions are granted up front, so the app's permission checks pass
        // without a prompt.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        NewMainActivity main = signInWithCurrentRoom();
        main.findViewById(R.id.ll_face_service).performClick();
        FaceServiceActivity faces = next(main, FaceServiceActivity.class);
        // The header joins the community name and the room number with no separator.
        assertEquals("幸福家园101", ((TextView) faces.findViewById(R.id.textView7)).getText().toString());
        RecyclerView list = faces.findViewById(R.id.rv_list);
        waitUntil("faces", () -> list.getChildCount() == 1);
        assertEquals("张三", ((TextView) list.getChildAt(0).findViewById(R.id.tv_user_name)).getText().toString());

        list.getChildAt(0).performClick();
        FaceGetActivity camera = next(faces, FaceGetActivity.class);
        SurfaceView preview = camera.findViewById(R.id.sv_face_get_preview);
        // Robolectric creates no real surface, so the holder callback is invoked by hand.
        camera.surfaceCreated(preview.getHolder()); // the preview surface appears
        camera.findViewById(R.id.btn_face_get_take_photos).performClick();
        AlertDialog nameDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The decor view is walked for its first EditText, the dialog's name field.
        editText(nameDialog.getWindow().getDecorView()).setText("zhangsan");
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        camera.surfaceDestroyed(preview.getHolder()); // the user leaves while the photo is saved
        // The file name is the text typed into the dialog plus ".jpg", in the FaceIDPics folder
        // under external storage.
        String saved = new File(Environment.getExternalStorageDirectory(), "FaceIDPics/zhangsan.jpg").getPath();
        // Saving finishes after the click returns, so the wait decodes the file until it exists
        // with width 480 and height 720: the 720x480 shot turned a quarter turn.
        waitUntil("photo saved turned upright", () -> {
            Bitmap photo = BitmapFactory.decodeFile(saved);
            return photo != null && photo.getWidth() == 480 && photo.getHeight() == 720;
        });

        camera.findViewById(R.id.iv_face_get_return).performClick();
        assertTrue(camera.isFinishing());
    }

    @Test
    public void withoutABoundRoomTheScreenSaysSo() {
        // The newly registered account has no room, so its main screen opens without a current
        // room.
        register("17600050021");
        NewMainActivity main = next(signIn("17600050021", DEMO_PASSWORD), NewMainActivity.class);
        main.findViewById(R.id.ll_face_service).performClick();
        next(main, FaceServiceActivity.class);
        assertEquals("用户未绑定房间", latestToast());
    }

    /**
     * Depth-first search that returns the first EditText found, or null if the tree has none; the
     * loop condition also stops at leaf views that are not ViewGroups.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}

/*
 * Drives the profile screen: the gender dialog, the name and ID editors, a camera or gallery
 * avatar passed through the crop screen, sign-out, and a recreated screen that receives the camera
 * result. Robolectric does not pass results between activities by itself. The tests therefore read
 * each started intent from the shadow and hand results back with receiveResult, in the order the
 * app would. The chooseInDialog and edit helpers cover the dialog taps and the
 * save-empty-then-save-value pattern.
 */
package com.vs.happykey.ui.my.my_info_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class MyInfoActivityTest extends AppTestBase {

    private static final String PHONE = "17600050001";

    @Test
    public void genderNameIdAndAvatarAreSavedAndShown() throws IOException {
        register(PHONE);
        NewMainActivity main = next(signIn(PHONE, DEMO_PASSWORD), NewMainActivity.class);
        main.findViewById(R.id.ll_user_info_detail).performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);

        info.findViewById(R.id.ll_gender).performClick();
        // In the picker dialog, the second option sets the gender shown in tv_gender. The change
        // appears without leaving the screen.
        chooseInDialog(R.id.tv_choose_second); // 女
        waitUntil("gender", () -> "女".equals(text(info, R.id.tv_gender)));
        info.findViewById(R.id.ll_gender).performClick();
        // Cancel only closes the dialog, and the assertion checks that the latest dialog is no
        // longer showing.
        chooseInDialog(R.id.tv_choose_cancle);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        info.findViewById(R.id.ll_username).performClick();
        edit(info, next(info, ChangeUserNameActivity.class), R.id.et_change_username, R.id.tv_change_username_save, "用户名不能为空", "李四");
        assertEquals("李四", text(info, R.id.tv_user_name));
        info.findViewById(R.id.ll_identify).performClick();
        edit(info, next(info, ChangeSFZActivity.class), R.id.et_change_sfzh, R.id.tv_change_sfzh_save, "身份证不能为空", "110101199001011234");
        assertEquals("110101199001011234", text(info, R.id.tv_identity));

        // Camera: the photo goes through the crop screen and is uploaded.
        info.findViewById(R.id.ll_user_portrait).performClick();
        chooseInDialog(R.id.tv_choose_second); // 拍照
        // The camera is never run. The test takes the output URI the profile put into the capture
        // intent to learn where the photo must be written.
        Intent capture = shadowOf(info).getNextStartedActivityForResult().intent;
        // The camera writes the file behind the FileProvider address (paths "image" = <external>/image/).
        File photo = new File(Environment.getExternalStorageDirectory(), "image/"
                + ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        try (OutputStream out = new FileOutputStream(photo)) {
            // The photo is 600 pixels wide, so a head image 400 pixels wide below can only be the
            // cropped and uploaded result.
            Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result data is null because the camera writes to EXTRA_OUTPUT instead of returning
        // data, and the profile must then open the crop screen.
        shadowOf(info).receiveResult(capture, Activity.RESULT_OK, null);
        ClipImageActivity clip = next(info, ClipImageActivity.class);
        clip.findViewById(R.id.tv_clip_confirm).performClick();
        // The crop screen's result code and intent are forwarded to the profile, which uploads the
        // image and sets the head image.
        shadowOf(info).receiveResult(clip.getIntent(), shadowOf(clip).getResultCode(), shadowOf(clip).getResultIntent());
        ImageView head = info.findViewById(R.id.iv_user_head_image);
        waitUntil("uploaded avatar", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 400);

        // Gallery: the picked image goes to the crop screen.
        info.findViewById(R.id.ll_user_portrait).performClick();
        chooseInDialog(R.id.tv_choose_first); // 相册
        // The gallery result carries the picked file as its data URI, and the crop screen must
        // receive the same URI.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        assertEquals(Uri.fromFile(photo), next(info, ClipImageActivity.class).getIntent().getData());

        // Opened again, the profile shows what was saved.
        main.findViewById(R.id.ll_user_info_detail).performClick();
        MyInfoActivity again = next(main, MyInfoActivity.class);
        // The new profile instance loads its values again, so the wait shows the name, gender and
        // ID were saved and not only shown.
        waitUntil("saved profile", () -> "李四".equals(text(again, R.id.tv_user_name)));
        assertEquals("女", text(again, R.id.tv_gender));
        assertEquals("110101199001011234", text(again, R.id.tv_identity));
    }

    @Test
    public void signOutClearsTheAccountStopsTheServicesAndReturnsToLogin() throws Exception {
        NewMainActivity main = signInWithCurrentRoom();
        main.findViewById(R.id.ll_user_info_detail).performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);
        // The first logout reply is HTTP 200 with code 500 in the body, so failure is judged from
        // the body's code. serverAnswersAgain restores normal replies for the second tap.
        answer("/user/logout", 200, "{\"code\":500,\"msg\":\"error\"}");
        info.findViewById(R.id.tv_login_out).performClick();
        waitForToast("登出失败");
        serverAnswersAgain();
        info.findViewById(R.id.tv_login_out).performClick();
        waitForToast("退出登录成功");
        // After a successful logout, loginTag is false, userID is empty and the local account row
        // has a blank name.
        assertFalse(SPUtils.getInstance().getBoolean("loginTag"));
        assertEquals("", SPUtils.getInstance().getString("userID"));
        assertEquals("", LitePal.find(UserAccountTable.class, 1).getUserName());
        // The main activity finishing and a stopped service show the signed-in session was torn
        // down before the login screen opens.
        assertTrue(main.isFinishing());
        assertNotNull(shadowOf(app()).getNextStoppedService());
        next(info, NewLoginActivity.class);
    }

    @Test
    public void aCameraPhotoReachesTheCropScreenAfterTheProfileWasDropped() {
        signIn(DEMO_PHONE, DEMO_PASSWORD);
        ActivityController<MyInfoActivity> controller = Robolectric.buildActivity(MyInfoActivity.class).setup();
        controller.get().findViewById(R.id.ll_user_portrait).performClick();
        chooseInDialog(R.id.tv_choose_second); // 拍照
        ShadowActivity.IntentForResult capture = shadowOf(controller.get()).getNextStartedActivityForResult();
        // recreate() destroys the activity and builds a new instance, as the system does when it
        // reclaims a screen while the camera is open. The result goes to that new instance.
        MyInfoActivity again = controller.recreate().get(); // the system dropped the profile while the camera was open
        // The data is null, as with a real camera, so the crop intent can only name the photo if
        // the output file name survives recreation.
        again.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        Intent clip = shadowOf(again).getNextStartedActivity();
        assertEquals(ClipImageActivity.class.getName(), clip.getComponent().getClassName());
        // The crop screen's data must point at the same file name the capture intent was given.
        assertEquals(((Uri) capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment(), clip.getData().getLastPathSegment());
        // Replies to requests from the destroyed instance are awaited too, so none arrives after
        // the test ends.
        waitForAnswers("profile replies, also to the dropped screen");
    }

    private static void chooseInDialog(int id) {
        // getLatestDialog returns the most recently shown dialog, so this must run right after the
        // click that opens it.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(id).performClick();
    }

    /** Saves empty (its message), then the value; hands the editor's result back to the profile. */
    private static void edit(MyInfoActivity info, Activity editor, int field, int save, String emptyMessage, String value) {
        editor.findViewById(save).performClick();
        // The empty-field message is read at once with no wait, unlike the save below, which waits
        // for the editor to finish.
        assertEquals(emptyMessage, latestToast());
        ((EditText) editor.findViewById(field)).setText(value);
        editor.findViewById(save).performClick();
        waitUntil("saved", editor::isFinishing);
        // The editor's result is handed back by hand so the profile's result handling updates its
        // labels.
        shadowOf(info).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }
}

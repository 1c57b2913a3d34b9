/*
 * Robolectric test of the visitor-invitation flow. The invite screen refuses, in turn, an empty
 * name, an empty phone, a malformed phone and a user without a current room, and each refusal is
 * checked as the latest toast. Once the main screen stores the current room, a server 500 yields a
 * failure toast and the next attempt opens the visitor-code screen. That screen's text and QR code
 * must both carry the temporary password from its intent, and the QR bitmap is decoded with ZXing
 * to check it. The share button must start a chooser whose text ends with the same password.
 */
package com.vs.happykey.ui.home.visitor_invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class VisitorInviteActivityTest extends AppTestBase {

    @Test
    public void invitationChecksThenPasswordQrCodeAndShareText() throws Exception {
        shadowOf(signIn(DEMO_PHONE, DEMO_PASSWORD)).getNextStartedActivity();
        VisitorInviteActivity invite = Robolectric.buildActivity(VisitorInviteActivity.class).setup().get();
        // Each create call clicks the button and expects the given refusal; a field is filled only
        // after its refusal is seen, so the checks are met in order.
        create(invite, "请输入访客姓名");
        ((EditText) invite.findViewById(R.id.et_visitor_name)).setText("陈");
        create(invite, "请输入访客手机号");
        ((EditText) invite.findViewById(R.id.et_visitor_phone_number)).setText("1380013");
        // A 7-digit number fails the format check; the 11-digit number that follows passes it.
        create(invite, "手机号格式错误，请重新输入");
        ((EditText) invite.findViewById(R.id.et_visitor_phone_number)).setText("13700137000");
        create(invite, "用户未绑定房间");

        Robolectric.buildActivity(NewMainActivity.class).setup(); // stores the account's single room as the current room
        // LitePal id 1 is the first stored room; waiting for it lets the room check pass on the
        // next click.
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        // The server fails with HTTP 500: the user is told so.
        answer("/visitorAppoint", 500, "error");
        invite.findViewById(R.id.tv_create_visitor_code).performClick();
        waitForToast("访客码生成失败");
        serverAnswersAgain();
        invite.findViewById(R.id.tv_create_visitor_code).performClick();
        waitUntil("visitor code", () -> shadowOf(invite).peekNextStartedActivity() != null);
        VisitorCodeActivity code = next(invite, VisitorCodeActivity.class);
        // The password comes from the intent, so the label and the QR code are checked against it
        // rather than against a fixed value.
        String password = code.getIntent().getStringExtra("tempPassword");
        assertEquals("访客密码：" + password, ((TextView) code.findViewById(R.id.tv_visitor_code)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) code.findViewById(R.id.iv_visitor_qr_code)).getDrawable()).getBitmap();
        assertEquals(password, decode(qr));

        // Sharing to WeChat keeps the shown QR code.
        code.WxBitmapShare(0);
        assertFalse(qr.isRecycled());

        code.findViewById(R.id.tv_share_visitor_qr_code).performClick();
        Intent chooser = shadowOf(code).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share text sits under EXTRA_TEXT in the chooser's wrapped intent, not on the chooser
        // itself.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // Only the fixed prefix and the password at the end are checked; the room label between
        // the brackets is not.
        assertTrue(text, text.startsWith("您好，您访问的【 ") && text.endsWith(" 】的乐呼访客密码为：" + password));
    }

    private static void create(VisitorInviteActivity invite, String refusal) {
        invite.findViewById(R.id.tv_create_visitor_code).performClick();
        assertEquals(refusal, latestToast());
    }

    /**
     * Copies the pixels row by row (stride equals width) into an ARGB array, feeds them to ZXing
     * as luminance, binarizes with HybridBinarizer and returns the decoded text; a bitmap with no
     * readable code makes decode throw.
     */
    private static String decode(Bitmap qr) throws Exception {
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
    }
}

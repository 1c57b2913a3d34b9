/*
 * Opens the QR code screen from the profile and checks the name and masked phone labels. It then
 * decodes the shown bitmap with ZXing and checks that the JSON payload carries the same name and
 * masked phone under the keys nikeName and bindPhoneNumber.
 */
package com.vs.happykey.ui.my.my_info_setting;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;

public class MyQrCodeActivityTest extends AppTestBase {

    @Test
    public void qrCodeCarriesTheNameAndMaskedPhone() throws Exception {
        NewMainActivity main = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        main.findViewById(R.id.ll_user_info_detail).performClick();
        MyInfoActivity info = next(main, MyInfoActivity.class);
        info.findViewById(R.id.ll_qr_code).performClick();
        MyQrCodeActivity qr = next(info, MyQrCodeActivity.class);

        ImageView code = qr.findViewById(R.id.iv_er_wei_ma);
        // The code bitmap is set asynchronously, so the test waits until the image holds a
        // BitmapDrawable before reading it.
        waitUntil("QR code", () -> code.getDrawable() instanceof BitmapDrawable);
        assertEquals("张三", ((TextView) qr.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("138****8000", ((TextView) qr.findViewById(R.id.tv_phone)).getText().toString());

        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        // getPixels fills ARGB ints row by row with a stride equal to the width, which is the
        // layout RGBLuminanceSource expects.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // HybridBinarizer turns luminance into black and white for the reader. decode throws if no
        // QR code is found, which fails the test.
        JSONObject content = JSONObject.parseObject(new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        assertEquals("张三", content.getString("nikeName"));
        assertEquals("138****8000", content.getString("bindPhoneNumber"));
    }
}

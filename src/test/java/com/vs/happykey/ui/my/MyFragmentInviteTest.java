/*
 * Robolectric test of the invite sheet on the main screen's profile tab. Without WeChat installed,
 * choosing it gives a toast and closes the sheet. Once a package named for QQ is installed,
 * choosing QQ starts an ACTION_SEND aimed at that package, and its text carries the app's download
 * link.
 */
package com.vs.happykey.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.NewMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MyFragmentInviteTest extends AppTestBase {

    @Test
    public void inviteSharesThroughWeChatOrQQ() {
        NewMainActivity main = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);

        main.findViewById(R.id.ll_friend_request).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(R.id.ll_weixin_haoyou).performClick();
        assertEquals("未安装微信", latestToast());
        assertFalse(sheet.isShowing());

        // Installing a package with this name into the shadow package manager is what makes the
        // app treat QQ as present.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(app().getPackageManager()).installPackage(qq);
        main.findViewById(R.id.ll_friend_request).performClick();
        sheet.findViewById(R.id.ll_qq_haoyou).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        // Only the presence of the download link is checked; the rest of the share text may vary.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://sj.qq.com/myapp/detail.htm?apkName=com.vs.happykey"));
    }
}

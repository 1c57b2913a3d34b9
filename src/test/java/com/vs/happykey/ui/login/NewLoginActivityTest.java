/*
 * Robolectric tests of the login screen. A password sign-in must store user id 10001 and user type
 * 1 through SPUtils, store the account row in LitePal, and open the main screen. A stored login
 * flag must finish the login screen at once and start the main screen. Five bad inputs must each
 * raise their own toast, and a reply carrying only a message must give the login-failure toast
 * without setting the flag or starting anything. The agreement text must hold two bracketed links
 * that open the web screen on the agreement and privacy pages.
 */
package com.vs.happykey.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.home.WebActivity;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;

public class NewLoginActivityTest extends AppTestBase {

    @Test
    public void passwordSignInOpensTheMainScreen() {
        NewLoginActivity login = signIn(DEMO_PHONE, DEMO_PASSWORD);
        // The same id must reach both stores: the preferences and the first LitePal account row.
        assertEquals("10001", SPUtils.getInstance().getString("userID"));
        assertEquals("10001", LitePal.find(UserAccountTable.class, 1).getUserID());
        assertEquals(DEMO_PHONE, LitePal.find(UserAccountTable.class, 1).getUserName());
        assertEquals(1, SPUtils.getInstance().getInt("userType"));
        next(login, NewMainActivity.class);
    }

    @Test
    public void signedInUserGoesStraightToTheMainScreen() {
        // Setting loginTag before the activity is built makes its setup take the signed-in path.
        SPUtils.getInstance().put("loginTag", true);
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        assertTrue(login.isFinishing());
        assertEquals(NewMainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void badInputShowsTheCheckMessagesAndARefusedPasswordTheServerMessage() throws Exception {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        // Each case is phone, password and expected toast: empty phone, empty password, a 10-digit
        // phone, the malformed password "abc", and a well-formed wrong password.
        String[][] cases = {{"", DEMO_PASSWORD, "手机号不能为空"}, {DEMO_PHONE, "", "密码不能为空"},
                {"1380013800", DEMO_PASSWORD, "手机号格式有误，请重新输入"}, {DEMO_PHONE, "abc", "密码格式有误，请重新输入"},
                {DEMO_PHONE, "abc999", "密码错误"}};
        for (String[] c : cases) {
            ((EditText) login.findViewById(R.id.et_account_phone)).setText(c[0]);
            ((EditText) login.findViewById(R.id.et_account_password)).setText(c[1]);
            login.findViewById(R.id.tv_account_login).performClick();
            // The cases share one screen, so each waits for its own toast before the fields are
            // overwritten.
            waitForToast(c[2]);
        }
        // A 200 reply with only a msg field and no code must still count as a failure.
        answer("/user/login", 200, "{\"msg\":\"服务器错误\"}");
        login.findViewById(R.id.tv_account_login).performClick();
        waitForToast("登录失败");
        assertFalse(SPUtils.getInstance().getBoolean("loginTag"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void agreementLinksOpenTheAgreementAndPrivacyPages() {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        TextView agreement = login.findViewById(R.id.tv_agreement);
        Spanned text = (Spanned) agreement.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        String[] pages = {"userAgreement.html", "privacy.html"};
        // Exactly two clickable spans are expected, in text order: the agreement first, then
        // privacy.
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            String title = text.subSequence(text.getSpanStart(links[i]), text.getSpanEnd(links[i])).toString();
            assertTrue(title, title.startsWith("《") && title.endsWith("》"));
            // Calling onClick fires the link directly; its intent is consumed right after, so the
            // next link's check sees only its own.
            links[i].onClick(agreement);
            Intent web = shadowOf(login).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            // Only the page's file name at the end of webUrl is checked, not the rest of the
            // address.
            assertTrue(web.getStringExtra("webUrl").endsWith("/" + pages[i]));
        }
    }
}

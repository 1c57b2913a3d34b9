/*
 * Checks the about screen. It shows the version label, two clickable links in the agreement text
 * that open the web screen, and three list rows that dial the service number, open the feedback
 * screen and play a video. Feedback under ten characters is refused. Valid feedback is thanked,
 * and the screen closes two seconds later. loadedUrl reads the address each web screen was asked
 * to load.
 */
package com.vs.happykey.ui.my.setting.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.ui.home.WebActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

public class AboutOurActivityTest extends AppTestBase {

    @Test
    public void showsVersionLinksServiceVideoAndTakesFeedback() {
        AboutOurActivity about = Robolectric.buildActivity(AboutOurActivity.class).setup().get();
        assertEquals("当前版本：1.0", ((TextView) about.findViewById(R.id.tv_version_name)).getText().toString());
        TextView agreement = about.findViewById(R.id.tv_agreement);
        // The spans are returned in text order, so the first link is the user agreement and the
        // second the privacy page.
        ClickableSpan[] links = ((Spanned) agreement.getText()).getSpans(0, agreement.length(), ClickableSpan.class);
        links[0].onClick(agreement);
        assertEquals("https://www.company.example/userAgreement.html", loadedUrl(about));
        links[1].onClick(agreement);
        assertEquals("https://www.company.example/privacy.html", loadedUrl(about));

        RecyclerView rows = about.findViewById(R.id.recycler_view);
        // List positions: 0 dials, 2 opens the video in the web screen, and 1 opens feedback.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in and does not place a call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000000", dial.getDataString());
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("http://media.company.example/propagate/20200109/promo.mp4", loadedUrl(about));

        rows.findViewHolderForAdapterPosition(1).itemView.performClick();
        FeedbackActivity feedback = next(about, FeedbackActivity.class);
        EditText content = feedback.findViewById(R.id.et_content);
        // The padded short text gets the minimum-length toast, which appears at once without a
        // server call.
        content.setText("  太短了  ");
        feedback.findViewById(R.id.tv_commit).performClick();
        assertEquals("输入内容长度最小10", latestToast());
        content.setText("门禁开门有时很慢，希望改进一下");
        feedback.findViewById(R.id.tv_commit).performClick();
        waitForToast("感谢您的反馈，我们会尽快处理！");
        // The screen stays open right after the thanks toast. It only finishes once the main
        // looper is advanced two seconds, running the delayed close.
        assertFalse(feedback.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(feedback.isFinishing());
    }

    private static String loadedUrl(AboutOurActivity about) {
        WebView web = next(about, WebActivity.class).findViewById(R.id.web_view_added_service);
        // The WebView shadow records the last URL passed to it without loading anything, so the
        // address can be compared directly.
        return shadowOf(web).getLastLoadedUrl();
    }
}

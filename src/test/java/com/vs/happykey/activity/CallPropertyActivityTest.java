/*
 * Builds the call property screen with no intent, checks that its hang-up view reads 取消, and
 * checks that clicking it finishes the activity.
 */
package com.vs.happykey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CallPropertyActivityTest extends AppTestBase {

    @Test
    public void cancelClosesTheCallScreen() {
        CallPropertyActivity call = Robolectric.buildActivity(CallPropertyActivity.class).setup().get();
        TextView cancel = call.findViewById(R.id.tv_call_page_video_hang_up);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertTrue(call.isFinishing());
    }
}

/*
 * Opens the visitor screen, taps the share-record icon and checks the sharing record list on the
 * next screen. The list must have three rows, and the first must read 王小红 in its address field
 * with a share time from the first nine days of July 2019.
 */
package com.vs.happykey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class VisitorActivityTest extends AppTestBase {

    @Test
    public void shareRecordIconOpensTheSharingRecordsWithTheirDates() {
        VisitorActivity visitor = Robolectric.buildActivity(VisitorActivity.class).setup().get();
        visitor.findViewById(R.id.iv_share_record).performClick();
        SharingRecordActivity records = next(visitor, SharingRecordActivity.class);
        RecyclerView list = records.findViewById(R.id.rv_sharing_record_list);
        // The adapter count covers every record, not only the rows laid out on screen.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = row(list, 0);
        assertEquals("王小红", ((TextView) first.findViewById(R.id.tv_sharing_record_addres)).getText().toString());
        // The demo records are dated in July 2019.
        String shareTime = ((TextView) first.findViewById(R.id.tv_sharing_record_share_time_value)).getText().toString();
        // The prefix 2019-07-0 matches days 01 to 09 and leaves the exact day and time free. The
        // text itself is used as the failure message.
        assertTrue(shareTime, shareTime.startsWith("2019-07-0"));
    }
}

/*
 * Robolectric tests of the unlock-record list screen, run against the base class's server. The
 * first test seeds 21 records and checks that the first page holds 20. It then pulls down to
 * refresh and pulls up to load more, and checks that tapping a row opens the details screen for
 * that row's gate. The second test makes the first load fail, recovers with a refresh, then serves
 * an answer with no records so the list empties and a held row can no longer open anything. The
 * record and gateOf helpers read the adapter's data and the details screen's gate label so that
 * rows and detail pages can be compared.
 */
package com.vs.happykey.ui.home.unlock_record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.vs.happykey.AppTestBase;
import com.vs.happykey.R;
import com.vs.happykey.adapter.NewMultiDelegateAdapter;
import com.vs.happykey.bean.OpeningRecordInfo;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OpeningRecordActivityTest extends AppTestBase {

    private static final String UNIT_GATE = "l2h9922pec1icz4w";
    private static final String EAST_GATE = "o0r5im441c2fkmeo";

    @Test
    public void recordsRefreshLoadMoreAndATapOpensTheTappedRecord() {
        signInWithCurrentRoom();
        // 21 records is one more than the 20 the first page shows, so the later load-more has
        // something to fetch.
        for (int i = 0; i < 21; i++) {
            server.addDoorRecord(UNIT_GATE, "101", "10001", 1);
        }
        OpeningRecordActivity records = Robolectric.buildActivity(OpeningRecordActivity.class).setup().get();
        RecyclerView list = records.findViewById(R.id.rv_opening_record_list);
        waitUntil("records", () -> list.getAdapter() != null);
        assertEquals(20, list.getAdapter().getItemCount());

        // A visitor opens the east gate; a refresh puts that record first, and tapping it opens it.
        server.addDoorRecord(EAST_GATE, "101", null, 2);
        // A positive distance pulls the list down to refresh; the negative distance used further
        // on pulls up to load more.
        pull(records.findViewById(R.id.srl_refresh), 400);
        // The refresh is asynchronous, so the wait polls until the newly added east-gate record
        // heads the list.
        waitUntil("refresh", () -> list.getAdapter().getItemCount() > 0 && record(list, 0).getHouseGateName().equals("幸福家园东大门"));
        row(list, 0).performClick();
        assertEquals("幸福家园东大门", gateOf(next(records, OpenDoorRecordDetailsActivity.class)));

        // Index 19 is the last row of the 20-row first page, so the list sits at its end before
        // the upward pull.
        list.scrollToPosition(19);
        pull(records.findViewById(R.id.srl_refresh), -400);
        waitUntil("more records", () -> list.getAdapter().getItemCount() > 20);
        // The last row is one the load-more appended, so its record's gate must match the details
        // screen it opens.
        int last = list.getAdapter().getItemCount() - 1;
        row(list, last).performClick();
        assertEquals(record(list, last).getHouseGateName(), gateOf(next(records, OpenDoorRecordDetailsActivity.class)));
    }

    @Test
    public void aFailedFirstLoadFillsOnRefreshAndAnEmptyAnswerClosesTheIndicator() throws Exception {
        signInWithCurrentRoom();
        server.addDoorRecord(UNIT_GATE, "101", "10001", 1);
        // A 200 reply with a null body for the record endpoint makes the first load fail, and the
        // activity reports this with the network-failure toast awaited next.
        answer("/getOpenDoorRecordByRoomID", 200, null);
        OpeningRecordActivity records = Robolectric.buildActivity(OpeningRecordActivity.class).setup().get();
        waitForToast("获取开门记录失败，请检查网络");
        // From here the record endpoint answers normally again, so the refresh fills the list.
        serverAnswersAgain();
        RecyclerView list = records.findViewById(R.id.rv_opening_record_list);
        View refresh = records.findViewById(R.id.srl_refresh);
        pull(refresh, 400);
        waitUntil("records", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);

        // No more records: the load-more indicator closes, so a refresh can follow; its emptied
        // list leaves no row to tap.
        answer("/getOpenDoorRecordByRoomID", 200, "{\"code\":200,\"data\":{}}");
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        pull(refresh, -400);
        // The first row's view is held before the emptying refresh so it can still be clicked
        // after its position is gone.
        View first = row(list, 0);
        // Each poll pulls down again until a refresh lands; the answer with empty data then leaves
        // zero items.
        waitUntil("refresh", () -> {
            pull(refresh, 400);
            return list.getAdapter().getItemCount() == 0;
        });
        first.performClick();
        // A click on a row whose record was removed must start no activity.
        assertNull(shadowOf(records).getNextStartedActivity());
    }

    /**
     * Reads the record behind an adapter position from the adapter's data list, not from the bound
     * view.
     */
    private static OpeningRecordInfo record(RecyclerView list, int position) {
        return ((NewMultiDelegateAdapter) list.getAdapter()).getData().get(position).getOpeningRecordInfo();
    }

    /**
     * The gate label on an opened details screen, compared against the tapped record's gate name.
     */
    private static String gateOf(OpenDoorRecordDetailsActivity detail) {
        return ((TextView) detail.findViewById(R.id.tv_unlock_record_detail_gate)).getText().toString();
    }
}

/*
 * Tests the main screen's start-up work: binding push tags and an alias for the user's rooms and
 * communities, the unread badge, starting and stopping the five background services, downloading
 * an update, opening the notice list from a push tap, and surviving an empty message answer. Push
 * bindings are read back through the cloud push service's list calls, whose success strings land
 * in the one-slot arrays filled by the callback helper.
 */
package com.vs.happykey.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.NotificationTap;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.blankj.utilcode.util.AppUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.dao.UserAccountTable;
import com.vs.happykey.event.LogoutEvent;
import com.vs.happykey.service.ApprovalResultLooperService;
import com.vs.happykey.service.AudioVideoListenService;
import com.vs.happykey.service.ConnectionSessionManagementService;
import com.vs.happykey.service.DeviceStatusManagementService;
import com.vs.happykey.service.UserStateService;
import com.vs.happykey.ui.my.notice_list.NewNoticeListActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NewMainActivityTest extends AppTestBase {

    @Test
    public void startUpBindsPushStartsServicesAndShowsTheUnreadBadge() {
        NewMainActivity first = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        // The static waiting dialog is showing right after start, before device setup has ended.
        assertTrue(NewMainActivity.waitingDialog.getDialog().isShowing());
        assertEquals(2, first.tbTabLayout.getTabCount());
        // The first start stores the account's room as row 1 of the room table.
        waitUntil("room row 1", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        // A one-element array lets the callback hand its result to the lambda below, which can
        // only capture effectively final locals.
        String[] tags = new String[1];
        PushServiceFactory.getCloudPushService().listTags(1, callback(tags));
        // Tags carry the community id and room number: community 1, room 101 give "community_1"
        // and "room_1_101".
        waitUntil("push tags", () -> tags[0] != null && tags[0].contains("room_1_101") && tags[0].contains("community_1"));
        String[] aliases = new String[1];
        PushServiceFactory.getCloudPushService().listAliases(callback(aliases));
        waitUntil("alias", () -> aliases[0] != null && aliases[0].contains("user_10001"));

        // A second start (the app opened again) finds the room row and counts the unread messages.
        server.addMessage("10001", "测试消息", "未读消息");
        NewMainActivity main = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        waitUntil("unread badge", () -> main.tvUnreadNotice.getVisibility() == View.VISIBLE);
        assertTrue(Integer.parseInt(main.tvUnreadNotice.getText().toString()) > 0);
        // No row 2 shows the second start reused row 1 instead of inserting the room again.
        assertNull(LitePal.find(BoundRoomInfo.class, 2));
        main.tbTabLayout.getTabAt(1).select();
        // Selecting the second tab hides the badge as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, main.tvUnreadNotice.getVisibility());

        main.ivUnlock.performClick();
        waitForToast("旋转动画");

        List<String> started = new ArrayList<>();
        // Drains the queue of started services; getNextStartedService returns null once it is
        // empty.
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        List<String> five = Arrays.asList(DeviceStatusManagementService.class.getName(), AudioVideoListenService.class.getName(),
                ApprovalResultLooperService.class.getName(), ConnectionSessionManagementService.class.getName(),
                UserStateService.class.getName());
        // containsAll tolerates other services and repeated starts; only the five named ones are
        // required.
        assertTrue(started.containsAll(five));
        // Logging out must stop the same five services that start-up launched.
        EventBus.getDefault().post(new LogoutEvent());
        List<String> stopped = new ArrayList<>();
        for (Intent i; (i = shadowOf(app()).getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertTrue(stopped.containsAll(five));
    }

    @Test
    public void everyCommunityOfTheUserIsBoundAsAPushTag() throws Exception {
        // Adds the clock's milliseconds mod 100000000 to keep an 11-digit number unique per run,
        // e.g. 12345678 gives 13912345678.
        String phone = String.valueOf(13900000000L + System.currentTimeMillis() % 100000000L);
        String userID = register(phone);
        // Binds rooms in two communities, 2 and then 1, so both must end up as tags.
        for (String room : new String[]{"\"roomID\":105,\"communityID\":2", "\"roomID\":104,\"communityID\":1"}) {
            post(Constant.REQUEST_BINDING_ROOM, "{\"userID\":\"" + userID + "\"," + room + ",\"userType\":3,\"userName\":\"李四\"}");
        }
        // A saved account row holding only the new user ID lets the main screen start as that user
        // without the sign-in screen.
        UserAccountTable account = new UserAccountTable();
        account.setUserID(userID);
        account.save();
        Robolectric.buildActivity(NewMainActivity.class).setup();
        String[] tags = new String[1];
        waitUntil("both community tags", () -> {
            // Tags are listed again on each poll, since binding may finish after an earlier list
            // call already answered.
            PushServiceFactory.getCloudPushService().listTags(1, callback(tags));
            return tags[0] != null && tags[0].contains("community_1") && tags[0].contains("community_2");
        });
    }

    @Test
    public void aNewerVersionIsDownloadedAndHandedToTheInstaller() {
        // A version code of 0 makes any version offered by the server newer, so the update dialog
        // appears.
        shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).versionCode = 0;
        NewMainActivity main = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("update dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent[] install = new Intent[1];
        waitUntil("installer", () -> {
            // Other started activities are skipped; only an ACTION_VIEW intent counts as the
            // hand-off to the installer.
            Intent i = shadowOf(main).getNextStartedActivity();
            if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
                install[0] = i;
            }
            return install[0] != null;
        });
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The downloaded package is written to the files directory under the app's name and must
        // not be empty.
        assertTrue(new File(main.getFilesDir(), AppUtils.getAppName() + ".apk").length() > 0);
    }

    @Test
    public void aPushMessageOpensTheNoticeListOnlyOnce() {
        signInWithCurrentRoom();
        Intent tap = NotificationTap.openMessage(app(), "{\"msgType\":\"1\"}");
        // Clears earlier starts so the next assertion sees only what this main screen started from
        // the tap.
        shadowOf(app()).clearNextStartedActivities();
        ActivityController<NewMainActivity> controller = Robolectric.buildActivity(NewMainActivity.class, tap).setup();
        assertEquals(NewNoticeListActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
        // After a full restart the same intent must not start the notice list a second time.
        controller.pause().stop().restart().start().resume();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void anEmptyMessageListAnswerLeavesTheMainScreenOpen() throws Exception {
        // An empty body for the message list must not close the main screen.
        answer("/msg/pagingList", 200, "");
        NewMainActivity main = signInWithCurrentRoom();
        waitForAnswers("answers");
        assertFalse(main.isFinishing());
    }

    /**
     * Only success writes into the slot; failures leave it null, so the waits that read it keep
     * polling.
     */
    private static CommonCallback callback(String[] into) {
        return new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                into[0] = s;
            }

            @Override
            public void onFailed(String errCode, String errMsg) {
            }
        };
    }
}

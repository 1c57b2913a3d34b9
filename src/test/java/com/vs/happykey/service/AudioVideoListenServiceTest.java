/*
 * Drives the door-station connection path end to end under Robolectric. Each test signs in, builds
 * the main screen from the intent that sign-in started, and runs the intercom services so the
 * stations with the GATE and EAST serials get connected. Results are read back from the in-memory
 * cache's "boundDeviceList" entry and from the messages the HIRSDK instance reports as received
 * per serial. The tests cover room login at both stations, the status service marking a silent
 * station offline and reconnecting it, skipping an unlisted device, video before any callback, and
 * saving a snapshot, each starting from a cleared cache and push UUID.
 */
package com.vs.happykey.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.bean.BoundDeviceInfo;
import com.vs.happykey.event.StartCheckEvent;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.utils.DataUtil;
import com.vs.happykey.utils.VideoServiceUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class AudioVideoListenServiceTest extends AppTestBase {

    private static final String GATE = "l2h9922pec1icz4w";
    private static final String EAST = "o0r5im441c2fkmeo";

    /**
     * Collects every service started in a test so closeAll can destroy them; JUnit builds a new
     * test instance per test, so the list starts empty each time.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    /**
     * Set only by signInWithIntercom, and closeAll uses it without a null check, so each test here
     * has to sign in through that helper.
     */
    private ActivityController<NewMainActivity> main;
    private final HIRSDK station = HIRSDK.getInstance();

    @Before
    public void freshProcess() {
        // The cache and push UUID are held by process-wide singletons, so they are reset here to
        // keep devices and push state from an earlier test out of this one.
        CacheMemoryUtils.getInstance().clear();
        DataUtil.getInstance().setPushUUid(null);
    }

    @After
    public void closeAll() {
        // EAST is put back online first, because several tests take it offline and a failed
        // assertion would otherwise leave it offline for the next test.
        server.setDeviceOnline(EAST, true);
        main.pause().stop().destroy();
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
    }

    @Test
    public void signingInConnectsTheStationsAndLogsTheRoomIn() {
        // Counts are taken before sign-in so the later wait only accepts logins caused by this
        // sign-in, not ones left from earlier tests.
        int gateLogins = logins(GATE);
        int eastLogins = logins(EAST);
        signInWithIntercom();
        // The static waiting dialog being cleared is the signal that device setup after sign-in
        // has finished.
        waitUntil("loading dialog closed", () -> NewMainActivity.waitingDialog == null);
        ArrayList<BoundDeviceInfo> devices = CacheMemoryUtils.getInstance().get("boundDeviceList");
        assertEquals(2, devices.size());
        for (BoundDeviceInfo d : devices) {
            // The serial is the assertion message, so a failure names the device lacking an online
            // state or a positive connect id.
            assertTrue(d.getDeviceSN(), d.getOnlineState() && d.getConnectId() > 0);
        }
        waitUntil("room logged in at both stations", () -> logins(GATE) > gateLogins && logins(EAST) > eastLogins);
        // The room number must show up among EAST's received messages, showing the room was sent
        // to that station too.
        assertTrue(station.received(EAST).contains("101"));
    }

    @Test
    public void aSilentStationIsMarkedOfflineAndReconnectedWhenItAnswersAgain() throws InterruptedException {
        signInWithIntercom();
        waitUntil("stations connected", () -> NewMainActivity.waitingDialog == null);
        // EAST goes silent only after it has been connected, so the check below has to detect the
        // change.
        server.setDeviceOnline(EAST, false);
        // The status checks start with the hub's first connection; here the checking service joins after it.
        services.add(Robolectric.buildService(DeviceStatusManagementService.class).create());
        EventBus.getDefault().post(new StartCheckEvent());
        waitUntil("east marked offline", () -> !device(EAST).getOnlineState());
        assertTrue(device(GATE).getOnlineState());

        // The old connect id is kept to prove the reconnection opened a new connection instead of
        // reusing the old one.
        int old = device(EAST).getConnectId();
        int eastLogins = logins(EAST);
        server.setDeviceOnline(EAST, true);
        // the next check comes 20 s after the first
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        waitUntil("east reconnected", () -> device(EAST).getOnlineState() && device(EAST).getConnectId() != old
                && logins(EAST) > eastLogins);
    }

    @Test
    public void aStationOfflineAtSignInIsConnectedOnceWhenItComesOnline() throws InterruptedException {
        // EAST is offline before sign-in, so only GATE can connect during start-up.
        server.setDeviceOnline(EAST, false);
        signInWithIntercom();
        waitUntil("gate connected", () -> NewMainActivity.waitingDialog == null);
        services.add(Robolectric.buildService(DeviceStatusManagementService.class).create());
        // EAST comes online before the first check is triggered, so the first round is the one
        // that connects it.
        server.setDeviceOnline(EAST, true);
        EventBus.getDefault().post(new StartCheckEvent());
        waitUntil("east connected", () -> device(EAST).getConnectId() > 0);
        int east = device(EAST).getConnectId();
        // the checks of the first round end 15 s after it
        for (long end = System.currentTimeMillis() + 16000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // An unchanged connect id shows EAST was connected once, not again by later checks in the
        // round.
        assertEquals(east, device(EAST).getConnectId());
    }

    @Test
    public void aStationTheStatusServiceDoesNotKnowIsSkipped() throws Exception {
        // The device list puts a serial the status service has no entry for ahead of GATE; the
        // test passes only if GATE is still connected after it.
        answer("/getAllDevInfoByUserID", 200, "{\"code\":200,\"data\":[{\"DeviceSN\":\"unknown\",\"RoomNum\":\"101\"},"
                + "{\"DeviceSN\":\"" + GATE + "\",\"RoomNum\":\"101\"}]}");
        signInWithIntercom();
        waitUntil("gate connected", () -> CacheMemoryUtils.getInstance().get("boundDeviceList") != null && device(GATE).getConnectId() > 0);
    }

    @Test
    public void videoBeforeAnyScreenListensIsDropped() throws InterruptedException {
        // With no callback set, frames arriving from the station have nowhere to go.
        AudioVideoListenService.setVideoStreamCallBack(null);
        signInWithIntercom();
        waitUntil("stations connected", () -> NewMainActivity.waitingDialog == null);
        int conn = device(GATE).getConnectId();
        // The length passed is the byte count of the command: "startPeep" is 9 bytes, and
        // "endPeep" below is 7.
        VideoServiceUtil.deviceDataSend(conn, "startPeep".getBytes(), 9);
        waitUntil("peeping", () -> station.isPeeping(GATE));
        // Lets about 300 ms of frames arrive with no callback; frames must still be delivered once
        // one is set, so the dropped frames must not stop the stream.
        Thread.sleep(300);
        AtomicInteger frames = new AtomicInteger();
        AudioVideoListenService.setVideoStreamCallBack((bytes, id, type) -> frames.incrementAndGet());
        waitUntil("frames", () -> frames.get() > 0);
        VideoServiceUtil.deviceDataSend(conn, "endPeep".getBytes(), 7);
    }

    @Test
    public void aPhotoFromTheStationIsSavedToTheGallery() {
        signInWithIntercom();
        waitUntil("stations connected", () -> NewMainActivity.waitingDialog == null);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // list() returns null when the directory is absent, hence the exists check; after the
        // photo the directory is listed directly and must hold one more file.
        int saved = camera.exists() ? camera.list().length : 0;
        station.takePhoto(GATE);
        waitForToast("已保存图片到相册");
        assertEquals(saved + 1, camera.list().length);
    }

    /**
     * Throws instead of returning null so a missing serial fails with its name rather than a
     * NullPointerException in the caller.
     */
    private static BoundDeviceInfo device(String sn) {
        ArrayList<BoundDeviceInfo> devices = CacheMemoryUtils.getInstance().get("boundDeviceList");
        for (BoundDeviceInfo d : devices) {
            if (d.getDeviceSN().equals(sn)) {
                return d;
            }
        }
        throw new AssertionError("no device " + sn);
    }

    private int logins(String sn) {
        int n = 0;
        for (String m : station.received(sn)) {
            // The "{" check keeps plain-text messages away from the JSON parser; only login
            // messages for user 10001 are counted.
            if (m.startsWith("{") && "login".equals(JSONObject.parseObject(m).getString("action"))
                    && "10001".equals(JSONObject.parseObject(m).getString("userId"))) {
                n++;
            }
        }
        return n;
    }

    /** Signs in and runs the main screen's door-station hub and connection services, as Android would start them. */
    private void signInWithIntercom() {
        // The main screen is built from the intent the sign-in screen started, so it receives the
        // same extras it would on a device.
        Intent started = shadowOf(signIn(DEMO_PHONE, DEMO_PASSWORD)).getNextStartedActivity();
        main = Robolectric.buildActivity(NewMainActivity.class, started).setup();
        runIntercomServices(services);
    }
}

/*
 * Drives the door-station call screen end to end. A signed-in main screen runs the intercom
 * services, the station object rings a gate, and the test builds the PlayActivity the app starts,
 * presses its buttons and checks what the station recorded. Shadow media players are captured as
 * they are created so their states can be checked, and a shadow H.264 decoder counts frames to
 * show that video arrives once the surface exists. Every activity and service a test builds is
 * kept in a list, so closeAll can tear them all down after each test.
 */
package com.vs.happykey.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.alibaba.sdk.android.push.NotificationTap;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.R;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;
import com.vs.happykey.utils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class PlayActivityTest extends AppTestBase {

    /**
     * This is the key passed to every station call and query in these tests.
     */
    private static final String GATE = "l2h9922pec1icz4w";

    /**
     * Controllers are kept so closeAll can destroy what each test built. After ring, screens holds
     * the main screen at index 0 and the call screen at index 1.
     */
    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Filled by the create listener in freshProcess in creation order, so index 0 is the first
     * media player the app makes in a test.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private final HIRSDK station = HIRSDK.getInstance();

    @Before
    public void freshProcess() {
        CacheMemoryUtils.getInstance().clear();
        DataUtil.getInstance().setPushUUid(null);
        DataUtil.getInstance().setYulan(false);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        realTimeMicrophone();
    }

    @After
    public void closeAll() {
        // Activities go through pause, stop and destroy before services are destroyed. An activity
        // removed from the list, as in the system-close test, is not destroyed a second time.
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
    }

    @Test
    public void answeringACallTalksOpensTheDoorSnapsAndHangsUp() {
        AtomicInteger frames = new AtomicInteger();
        // Each buffer the decoder processes increments the counter, so a positive count shows that
        // video frames reached the codec. The two 8192 values size its input and output buffers.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> frames.incrementAndGet()));
        signInWithIntercom();
        PlayActivity play = ring();
        // Before answering, the first player created is playing. Answering must release it, which
        // is the END state checked below.
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        surface(play, true);
        waitUntil("video", () -> frames.get() > 0);

        // This snapshot makes the wait below prove that new audio arrived after answering, instead
        // of counting bytes sent earlier.
        long audio = station.audioBytesReceived(GATE);
        play.findViewById(R.id.btn_answer).performClick();
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        waitUntil("phone audio at the station", () -> station.audioBytesReceived(GATE) > audio);
        assertTrue(station.received(GATE).contains("mobileAnswerCall"));

        int unlocks = station.unlockCount(GATE);
        play.findViewById(R.id.btn_unlock).performClick();
        // Exactly one unlock is counted per click, and it is already registered when performClick
        // returns.
        assertEquals(unlocks + 1, station.unlockCount(GATE));

        play.findViewById(R.id.ll_picture).performClick();
        waitForToast("已保存图片到相册");

        play.findViewById(R.id.btn_hangup).performClick();
        assertTrue(play.isFinishing());
        assertEquals("endCall", last(GATE));
    }

    @Test
    public void anAnsweredCallLeftAndReturnedToKeepsItsVideoAndOutlastsTheCountdown() throws InterruptedException {
        AtomicInteger frames = new AtomicInteger();
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> frames.incrementAndGet()));
        signInWithIntercom();
        PlayActivity play = ring();
        surface(play, true);
        play.findViewById(R.id.btn_answer).performClick();
        // screens.get(1) is the call screen. Pausing and stopping it and destroying its surface
        // mimics leaving the app, and restart, resume and a new surface mimic coming back.
        screens.get(1).pause().stop();
        surface(play, false);
        screens.get(1).restart().resume();
        surface(play, true);
        // The count is taken after the surface returns, so only frames decoded afterwards satisfy
        // the wait.
        int shown = frames.get();
        waitUntil("video again", () -> frames.get() > shown);
        // Sleeps past the 30-second limit for unanswered calls, to show that an answered call is
        // not closed by it.
        Thread.sleep(31000);
        assertFalse(play.isFinishing());
        play.findViewById(R.id.btn_hangup).performClick();
    }

    @Test
    public void theSystemClosingAnAnsweredCallStopsTheMicrophone() throws InterruptedException {
        signInWithIntercom();
        PlayActivity play = ring();
        long audio = station.audioBytesReceived(GATE);
        play.findViewById(R.id.btn_answer).performClick();
        waitUntil("phone audio at the station", () -> station.audioBytesReceived(GATE) > audio);
        // Removing the call screen from the list before destroying it keeps closeAll from
        // destroying it again.
        screens.remove(1).pause().stop().destroy();
        // The first 500 ms lets sending settle, and two readings 500 ms apart must then match,
        // showing that no more microphone audio reaches the station.
        Thread.sleep(500);
        long sent = station.audioBytesReceived(GATE);
        Thread.sleep(500);
        assertEquals(sent, station.audioBytesReceived(GATE));
    }

    @Test
    public void theStationHangingUpClosesTheCallScreen() {
        signInWithIntercom();
        PlayActivity play = ring();
        station.endCall(GATE);
        waitUntil("call screen closed", play::isFinishing);
    }

    @Test
    public void anUnansweredCallEndsAfterThirtySeconds() throws InterruptedException {
        signInWithIntercom();
        PlayActivity play = ring();
        // 28 s is just under the 30 s limit, so the screen must still be open, and the wait then
        // catches it closing.
        Thread.sleep(28000);
        assertFalse(play.isFinishing());
        waitUntil("call given up", play::isFinishing);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        List<String> got = station.received(GATE);
        // When the call is given up, the station's last two messages must be endCall followed by
        // callPhone.
        assertEquals("endCall", got.get(got.size() - 2));
        assertEquals("callPhone", last(GATE));
    }

    @Test
    public void aCallNotificationOpensTheCallScreenOnceTheStationIsConnected() {
        // The five permissions are granted up front, so the splash screen goes on to the login
        // screen instead of asking for them.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_PHONE_STATE);
        Intent tap = NotificationTap.openCall(app(), GATE);
        // Tapping the notification starts exactly the intent it returns, and that intent is then
        // handed to the splash screen as its launch intent.
        assertEquals(tap, shadowOf(app()).getNextStartedActivity());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, tap).setup().get();
        assertEquals(NewLoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        NewMainActivity main = signInWithIntercom();
        // The main screen starts the call screen only after signing in, and that intent must carry
        // isFromPush set to true.
        waitUntil("call screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent call = shadowOf(main).peekNextStartedActivity();
        assertTrue(call.getBooleanExtra("isFromPush", false));
        start(main, PlayActivity.class);
        assertTrue(station.received(GATE).contains("mobileClickPush"));
        // waitingDialog being null is the same condition ring() waits on as the stations being
        // connected.
        assertNull(NewMainActivity.waitingDialog);
    }

    /** The window makes (and sizes) or destroys the screen's video surface. */
    private static void surface(PlayActivity play, boolean made) {
        SurfaceView view = play.findViewById(R.id.surfaceview);
        // Each registered callback is called directly to play the window's part, in the order the
        // holder lists them.
        for (SurfaceHolder.Callback callback : shadowOf(view).getFakeSurfaceHolder().getCallbacks()) {
            if (made) {
                callback.surfaceCreated(view.getHolder());
            } else {
                callback.surfaceDestroyed(view.getHolder());
            }
        }
        if (made) {
            // A made surface is then reported as 320x240 with format 0.
            shadowOf(view).getFakeSurfaceHolder().emitSurfaceChanged(0, 320, 240);
        }
    }

    /**
     * Returns the most recent message the station received for sn, and throws if it received none.
     */
    private String last(String sn) {
        List<String> got = station.received(sn);
        return got.get(got.size() - 1);
    }

    /** A visitor rings at the gate; returns the call screen the app opens. */
    private PlayActivity ring() {
        // The gate is rung only after the main screen's waiting dialog has cleared, which the
        // tests treat as the stations being connected.
        waitUntil("stations connected", () -> NewMainActivity.waitingDialog == null);
        station.ring(GATE);
        waitUntil("call screen", () -> shadowOf(app()).peekNextStartedActivity() != null);
        // Passing null makes start read the intent from the application, where the call screen was
        // started.
        return start(null, PlayActivity.class);
    }

    private <T extends Activity> T start(Activity from, Class<T> type) {
        // Consumes the next started intent, rather than peeking at it, from the given activity or
        // from the application when from is null. It fails unless that intent targets type.
        Intent intent = from == null ? shadowOf(app()).getNextStartedActivity() : shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so closeAll tears it down. Indices in the list follow the order of start calls.
        screens.add(controller);
        return controller.get();
    }

    /** Signs in and runs the main screen's door-station services, as Android would start them. */
    private NewMainActivity signInWithIntercom() {
        NewMainActivity main = start(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        // The services get the shared list, so closeAll destroys them too.
        runIntercomServices(services);
        return main;
    }
}

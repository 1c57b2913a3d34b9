/*
 * Tests the live preview of a door station opened from the device list: unlock, snapshot, talkback
 * including a busy audio line, mute with the volume restored, a surface recreated after going to
 * the background, and leaving the preview. A second test rings the gate during a preview and
 * expects the call screen with the ring's connection id. Frames are counted by a registered
 * decoder whose processing callback bumps the frames counter, and every screen and service opened
 * goes into lists that closeAll tears down.
 */
package com.vs.happykey.ui.home.device_preview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.vs.happykey.AppTestBase;
import com.vs.happykey.HIRSDK;
import com.vs.happykey.R;
import com.vs.happykey.activity.PlayActivity;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.utils.DataUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaCodec;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DevicePreviewActivityTest extends AppTestBase {

    private static final String GATE = "l2h9922pec1icz4w";
    private static final String EAST = "o0r5im441c2fkmeo";

    private final List<ServiceController<? extends Service>> services = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * Shared between the decoder callback registered in freshProcess and the waits that count
     * frames.
     */
    private final AtomicInteger frames = new AtomicInteger();
    private final HIRSDK station = HIRSDK.getInstance();

    @Before
    public void freshProcess() {
        CacheMemoryUtils.getInstance().clear();
        DataUtil.getInstance().setYulan(false);
        DataUtil.getInstance().setPushUUid(null);
        // Registers a decoder for "video/avc" so the preview can decode under Robolectric; each
        // processed buffer counts as one frame.
        ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(8192, 8192, (in, out) -> frames.incrementAndGet()));
        realTimeMicrophone();
    }

    @After
    public void closeAll() {
        server.setDeviceOnline(EAST, true);
        // Clears the busy audio state set by the talkback check so the next test can talk.
        station.setAudioBusy(false);
        for (ActivityController<? extends Activity> c : screens) {
            c.pause().stop().destroy();
        }
        for (ServiceController<? extends Service> s : services) {
            s.destroy();
        }
    }

    @Test
    public void previewShowsTheGateAndOpensTalksSnapsAndMutes() {
        server.setDeviceOnline(EAST, false);
        DeviceListActivity list = deviceList();
        row(list, "幸福家园东大门").performClick();
        // Tapping the offline station only shows a toast; the preview helper then asserts the next
        // started screen is the preview, so this tap must have started nothing.
        assertEquals("设备离线，视频无法观看", latestToast());
        DevicePreviewActivity preview = preview(list);

        // Unlock and audio counts are read before each action so the checks compare against this
        // test's baseline.
        int unlocks = station.unlockCount(GATE);
        preview.findViewById(R.id.tv_unlock).performClick();
        assertEquals("开锁成功", latestToast());
        assertEquals(unlocks + 1, station.unlockCount(GATE));

        preview.findViewById(R.id.tv_picture).performClick();
        waitForToast("已保存图片到相册");

        View talk = preview.findViewById(R.id.tv_talkback);
        long audio = station.audioBytesReceived(GATE);
        talk.performClick();
        waitUntil("talkback", () -> talk.isSelected() && station.audioBytesReceived(GATE) > audio);
        talk.performClick();
        assertFalse(talk.isSelected());
        // With the station's audio line busy, talkback must show the busy toast and stay
        // unselected.
        station.setAudioBusy(true);
        talk.performClick();
        waitForToast("当前设备音频占线!");
        assertFalse(talk.isSelected());

        AudioManager sound = preview.getSystemService(AudioManager.class);
        // A known volume of 7 lets the check after unmuting confirm it was restored exactly.
        sound.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        View mute = preview.findViewById(R.id.tv_mute);
        mute.performClick();
        assertEquals("已静音", latestToast());
        mute.performClick();
        assertEquals("已恢复", latestToast());
        assertFalse(mute.isSelected());
        assertEquals(7, sound.getStreamVolume(AudioManager.STREAM_MUSIC));

        // the app goes to the background and comes back: a new surface, the picture goes on
        SurfaceView surface = preview.findViewById(R.id.sv_preview);
        // Destroying and recreating the surface for each callback is what happens when the app
        // goes to the background and comes back.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(surface.getHolder());
            callback.surfaceCreated(surface.getHolder());
        }
        int shown = frames.get();
        waitUntil("live picture again", () -> frames.get() > shown + 5);

        preview.onBackPressed();
        assertTrue(preview.isFinishing());
        // Backing out ends the peep at the station.
        assertFalse(station.isPeeping(GATE));
    }

    @Test
    public void aCallWhilePreviewingOpensTheCallScreen() {
        DevicePreviewActivity preview = preview(deviceList());
        // ring returns the connection id that the call screen must receive.
        int conn = station.ring(GATE);
        waitUntil("preview ended", () -> !station.isPeeping(GATE));
        // Advances the main looper 100 ms so tasks posted after the preview ended run before the
        // started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Intent call = shadowOf(preview).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), call.getComponent().getClassName());
        // The default of -1 makes a missing extra fail the comparison.
        assertEquals(conn, call.getIntExtra("connectedId", -1));
        assertTrue(preview.isFinishing());
    }

    /** Signs in, runs the main screen's door-station services and opens the device list from Home's tile. */
    private DeviceListActivity deviceList() {
        NewMainActivity main = start(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        runIntercomServices(services);
        waitUntil("stations connected", () -> NewMainActivity.waitingDialog == null);
        main.findViewById(R.id.rl_device_list).performClick();
        return start(main, DeviceListActivity.class);
    }

    /** Opens the gate's live picture from the list. */
    private DevicePreviewActivity preview(DeviceListActivity list) {
        row(list, "1栋1单元门口机").performClick();
        DevicePreviewActivity preview = start(list, DevicePreviewActivity.class);
        SurfaceView surface = preview.findViewById(R.id.sv_preview);
        // The preview only gets a surface once each registered callback is told it was created.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surface.getHolder());
        }
        // Waits for the peep and at least 5 decoded frames before handing the preview back.
        waitUntil("live picture", () -> station.isPeeping(GATE) && frames.get() >= 5);
        return preview;
    }

    /**
     * Only rows attached to the RecyclerView are searched, so an entry scrolled off screen is not
     * found; fail throws, so the null return is never reached.
     */
    private static View row(DeviceListActivity list, String name) {
        RecyclerView rows = list.findViewById(R.id.rv_device_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.tv_entrance_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        fail("no row " + name);
        return null;
    }

    /**
     * Asserts the next started screen is the expected type, builds it from that intent and records
     * its controller so closeAll destroys it.
     */
    private <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        return controller.get();
    }
}

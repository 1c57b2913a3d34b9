// Stand-in for the native P2P door-station SDK (HIRSDK): no door stations here. It plays the community's door
// stations: a station is known and online when the server's device status service (the app's HttpJsonrpc
// requestStatus) says so. Connections, status reports and the stations' answers
// to the app's messages (20-byte header + payload, see VideoServiceUtil) come back through the one listener on a
// background thread, as the native SDK would. What a visitor or a station does by itself (ring, hang up, ...) are
// the public methods under "Station side", for runs and tests.
package com.vs.happykey;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class HIRSDK {

    private static final String TAG = "HIRSDK";
    private static final int CMD_TEXT = 7010;
    /** Value of the frame type argument of streamVideoReceivedCallback: the app's own I/P frame marks (00 00 01 FC / FD). */
    private static final int FRAME_I = 0xFC;
    private static final int FRAME_P = 0xFD;
    /** The time a P2P connection takes to come up. */
    private static final long CONNECT_DELAY_MS = 500;
    private static final long FRAME_PERIOD_MS = 100;

    private static final HIRSDK INSTANCE = new HIRSDK();

    /** One thread delivers every callback, in the order the events happen. */
    private final ScheduledExecutorService callbackThread = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "HIRSDK-callback");
        t.setDaemon(true);
        return t;
    });
    private final Map<Integer, Connection> connections = new HashMap<>();
    private final Map<String, Station> stations = new HashMap<>();
    private int nextConnId = 1;
    private boolean audioBusy;
    private boolean ticking;
    private volatile OnWebRTCCallBackListener listener;

    /** One phone connection to a station. */
    private static class Connection {
        int id;
        String sn;
        boolean peep;       // startPeep .. endPeep
        boolean callVideo;  // startSendVideoStream during a call
        boolean callAudio;  // startSendAudioStream during a call
        boolean talk;       // this phone holds the station's audio (requestAudio .. closeTalkBack)
        int frameNo;
    }

    /** What a station keeps. */
    private static class Station {
        int unlocks;
        int callConn = -1;          // the connection that the current call rings or talks on
        boolean answered;
        boolean otherPhoneTalking;  // another phone answered the current call
        long audioBytes;
        final List<String> received = new ArrayList<>();
    }

    private HIRSDK() {
    }

    public static HIRSDK getInstance() {
        return INSTANCE;
    }

    public void setOnWebRTCCallBackListener(OnWebRTCCallBackListener l) {
        listener = l;
    }

    /**
     * Connects to the station with serial sn; mode is the connection mode the status service gives for it.
     *
     * @return the connection id (1, 2, ...), or -1 when the station is unknown, offline or the mode is not its own
     */
    public int connect(byte[] sn, byte[] mode) {
        String serial = new String(sn, StandardCharsets.UTF_8);
        JSONObject status = requestStatus(serial);
        if (status == null || !"online".equals(status.getString("status"))) {
            Log.i(TAG, "connect: station " + serial + " is unknown or offline");
            return -1;
        }
        String stationMode = status.getString("mode");
        if (stationMode != null && !stationMode.equals(new String(mode, StandardCharsets.UTF_8))) {
            Log.i(TAG, "connect: wrong connection mode for " + serial);
            return -1;
        }
        Connection c = new Connection();
        synchronized (this) {
            c.id = nextConnId++;
            c.sn = serial;
            connections.put(c.id, c);
            station(serial);
        }
        final int id = c.id;
        callbackThread.schedule(() -> {
            OnWebRTCCallBackListener l = listener;
            if (l != null && isOpen(id)) {
                l.connectedReceivedCallback(id);
            }
        }, CONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        return id;
    }

    /** Asks for the station's status; it comes back through statusReceivedCallback. */
    public static int statusQuery(byte[] sn) {
        final String serial = new String(sn, StandardCharsets.UTF_8);
        INSTANCE.callbackThread.execute(() -> {
            JSONObject status = INSTANCE.requestStatus(serial);
            String s = status != null && "online".equals(status.getString("status")) ? "online" : "offline";
            OnWebRTCCallBackListener l = INSTANCE.listener;
            if (l != null) {
                l.statusReceivedCallback(serial.getBytes(StandardCharsets.UTF_8), s.getBytes(StandardCharsets.UTF_8), null, null);
            }
        });
        return 0;
    }

    public static int close(int connId) {
        synchronized (INSTANCE) {
            Connection c = INSTANCE.connections.remove(connId);
            if (c == null) {
                return -1;
            }
            Station st = INSTANCE.station(c.sn);
            if (st.callConn == connId) {
                INSTANCE.clearCall(st);
            }
        }
        INSTANCE.deliver(l -> l.closedReceivedCallback(connId));
        return 0;
    }

    /** Phone audio (PCM) to the station. */
    public static int streamAudioSend(int connId, byte[] data, int length) {
        synchronized (INSTANCE) {
            Connection c = INSTANCE.connections.get(connId);
            if (c == null) {
                return -1;
            }
            INSTANCE.station(c.sn).audioBytes += length;
        }
        return 0;
    }

    /**
     * Sends one message (20-byte header + payload) to the station of the connection, which answers it.
     *
     * @return 0 when sent, -1 for an unknown connection or data shorter than the header
     */
    public static int dataSend(int connId, byte[] data, int length) {
        if (data == null || length < 20 || length > data.length) {
            return -1;
        }
        synchronized (INSTANCE) {
            Connection c = INSTANCE.connections.get(connId);
            if (c == null) {
                return -1;
            }
            int cmd = (data[14] & 0xff) | (data[15] & 0xff) << 8;
            int len = (data[16] & 0xff) | (data[17] & 0xff) << 8 | (data[18] & 0xff) << 16 | (data[19] & 0xff) << 24;
            if (len < 0 || len > length - 20) {
                len = length - 20;
            }
            String body = new String(data, 20, len, StandardCharsets.UTF_8);
            if (cmd == CMD_TEXT) {
                INSTANCE.textReceived(c, body);
            } else if (cmd == 1000 || cmd == 1006 || cmd == 1410 || cmd == 1413) {
                INSTANCE.jsonReceived(c, cmd, body);
            } else {
                Log.i(TAG, "dataSend: station ignores cmd " + cmd);
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------------------------------------
    // The station's answers

    private void textReceived(Connection c, String msg) {
        Station st = station(c.sn);
        st.received.add(msg);
        switch (msg) {
            case "startPeep":
                startVideo(c);
                c.peep = true;
                startTicking();
                sendText(c.id, "startPeepResponse");
                break;
            case "endPeep":
                c.peep = false;
                break;
            case "requestAudio":
                if (audioBusy || st.otherPhoneTalking || audioHeldByOther(c) || (st.answered && st.callConn != c.id)) {
                    sendText(c.id, "deviceAudioIsBusy");
                } else {
                    c.talk = true;
                    startTicking();
                    sendText(c.id, "deviceAudioNotBusy");
                }
                break;
            case "closeTalkBack":
                c.talk = false;
                break;
            case "checkDevice":
                sendText(c.id, "checkDeviceResponse");
                break;
            case "unlock":
                st.unlocks++;
                Log.i(TAG, "station " + c.sn + ": door opened (" + st.unlocks + ")");
                break;
            case "mobileClickPush":
                // the phone comes to the call it was told of by push
                st.callConn = c.id;
                break;
            case "mobileAnswerCall":
                if (st.callConn == c.id) {
                    st.answered = true;
                }
                break;
            case "startSendVideoStream":
                if (st.callConn == c.id) {
                    startVideo(c);
                    c.callVideo = true;
                    startTicking();
                }
                break;
            case "startSendAudioStream":
                if (st.callConn == c.id) {
                    c.callAudio = true;
                    startTicking();
                }
                break;
            case "endCall":
                if (st.callConn == c.id) {
                    clearCall(st);
                }
                break;
            default:
                // room number, {"action":"login",...}, checkMobileResponse, callPhone: kept in received()
                break;
        }
    }

    private void jsonReceived(Connection c, int cmd, String body) {
        JSONObject req;
        try {
            req = JSONObject.parseObject(body);
        } catch (RuntimeException e) {
            req = null;
        }
        String session = String.format("0x%08X", c.id);
        JSONObject reply = new JSONObject();
        if (cmd == 1000) {
            reply.put("Ret", 100);
            reply.put("SessionID", session);
            reply.put("AliveInterval", 20);
        } else {
            reply.put("Name", req != null && req.getString("Name") != null ? req.getString("Name") : "");
            reply.put("Ret", 100);
            reply.put("SessionID", req != null && req.getString("SessionID") != null ? req.getString("SessionID") : session);
        }
        send(c.id, cmd + 1, reply.toJSONString().getBytes(StandardCharsets.UTF_8));
    }

    /** A picture starts with an I frame. */
    private void startVideo(Connection c) {
        if (!c.peep && !c.callVideo) {
            c.frameNo = 0;
        }
    }

    private boolean audioHeldByOther(Connection c) {
        for (Connection o : connections.values()) {
            if (o != c && o.talk && o.sn.equals(c.sn)) {
                return true;
            }
        }
        return false;
    }

    private void clearCall(Station st) {
        Connection c = connections.get(st.callConn);
        if (c != null) {
            c.callVideo = false;
            c.callAudio = false;
        }
        st.callConn = -1;
        st.answered = false;
        st.otherPhoneTalking = false;
    }

    private void sendText(int connId, String msg) {
        send(connId, CMD_TEXT, msg.getBytes(StandardCharsets.UTF_8));
    }

    /** A message to the phone in the app's header format: FF 01 00 00 | sid | 18 .. | cmd | len, then the payload. */
    private void send(int connId, int cmd, byte[] payload) {
        byte[] b = new byte[20 + payload.length];
        b[0] = (byte) 0xFF;
        b[1] = 0x01;
        b[4] = (byte) connId;
        b[5] = (byte) (connId >> 8);
        b[6] = (byte) (connId >> 16);
        b[7] = (byte) (connId >> 24);
        b[8] = 0x18;
        b[14] = (byte) cmd;
        b[15] = (byte) (cmd >> 8);
        b[16] = (byte) payload.length;
        b[17] = (byte) (payload.length >> 8);
        b[18] = (byte) (payload.length >> 16);
        b[19] = (byte) (payload.length >> 24);
        System.arraycopy(payload, 0, b, 20, payload.length);
        deliver(l -> l.dataReceivedCallback(connId, b));
    }

    private interface Callback {
        void call(OnWebRTCCallBackListener l);
    }

    private void deliver(Callback cb) {
        callbackThread.execute(() -> {
            OnWebRTCCallBackListener l = listener;
            if (l != null) {
                cb.call(l);
            }
        });
    }

    private void startTicking() {
        if (ticking) {
            return;
        }
        ticking = true;
        callbackThread.scheduleAtFixedRate(this::tick, FRAME_PERIOD_MS, FRAME_PERIOD_MS, TimeUnit.MILLISECONDS);
    }

    /** Every 100 ms: a video frame (an I frame every tenth) and 40 ms of silent 8 kHz PCM to each streaming connection. */
    private void tick() {
        OnWebRTCCallBackListener l = listener;
        List<Object[]> frames = new ArrayList<>();
        synchronized (this) {
            for (Connection c : connections.values()) {
                if (c.peep || c.callVideo) {
                    int type = c.frameNo++ % 10 == 0 ? FRAME_I : FRAME_P;
                    frames.add(new Object[]{c.id, type, fakeFrame(type, c.frameNo)});
                }
                if (c.callAudio || c.talk) {
                    frames.add(new Object[]{c.id, 0, new byte[640]});
                }
            }
        }
        if (l == null) {
            return;
        }
        for (Object[] f : frames) {
            int type = (Integer) f[1];
            if (type == 0) {
                l.streamAudioReceivedCallback((Integer) f[0], (byte[]) f[2]);
            } else {
                l.streamVideoReceivedCallback((Integer) f[0], type, (byte[]) f[2]);
            }
        }
    }

    /** An H.264-like Annex-B frame: SPS, PPS and an IDR slice for an I frame, one non-IDR slice for a P frame. Not a real picture. */
    private static byte[] fakeFrame(int type, int n) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (type == FRAME_I) {
            out.write(new byte[]{0, 0, 0, 1, 0x67, 0x42, 0x00, 0x0D, (byte) 0xE9, 0x05, 0x06, 0x40}, 0, 12);
            out.write(new byte[]{0, 0, 0, 1, 0x68, (byte) 0xCE, 0x06, (byte) 0xE2}, 0, 8);
            out.write(new byte[]{0, 0, 0, 1, 0x65}, 0, 5);
        } else {
            out.write(new byte[]{0, 0, 0, 1, 0x41}, 0, 5);
        }
        for (int i = 0; i < 64; i++) {
            out.write((n + i) & 0x7F | 0x01);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------------------------------------
    // Station side: what a visitor or the station does by itself (for runs and tests)

    /** A visitor presses the call button: the station rings the phone (callAnswerPage). @return the connection rung, -1 if the phone has none to it */
    public int ring(String sn) {
        synchronized (this) {
            Connection c = latestConnection(sn);
            if (c == null) {
                return -1;
            }
            Station st = station(sn);
            clearCall(st);
            st.callConn = c.id;
            sendText(c.id, "callAnswerPage");
            return c.id;
        }
    }

    /** The visitor hangs up: endCall to the phone. @return false when there is no call */
    public boolean endCall(String sn) {
        return endCallWith(sn, "endCall");
    }

    /** The station asks the phone to leave the call (requestMobileEndCall). @return false when there is no call */
    public boolean requestMobileEndCall(String sn) {
        return endCallWith(sn, "requestMobileEndCall");
    }

    private synchronized boolean endCallWith(String sn, String msg) {
        Station st = station(sn);
        if (st.callConn < 0) {
            return false;
        }
        sendText(st.callConn, msg);
        clearCall(st);
        return true;
    }

    /** Another phone answered the call: tellMobileAnswer to this phone; the station's audio is busy until the call ends. */
    public synchronized boolean tellMobileAnswer(String sn) {
        Station st = station(sn);
        if (st.callConn < 0) {
            return false;
        }
        st.otherPhoneTalking = true;
        sendText(st.callConn, "tellMobileAnswer");
        return true;
    }

    /** The station checks the phone (checkMobile); the phone's checkMobileResponse shows in received(sn). */
    public synchronized boolean checkMobile(String sn) {
        Connection c = latestConnection(sn);
        if (c == null) {
            return false;
        }
        sendText(c.id, "checkMobile");
        return true;
    }

    /** The station sends a snapshot: "takePhoto" + Base64 of a small PNG. */
    public boolean takePhoto(String sn) {
        Bitmap bitmap = Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        bitmap.recycle();
        synchronized (this) {
            Connection c = latestConnection(sn);
            if (c == null) {
                return false;
            }
            sendText(c.id, "takePhoto" + Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP));
            return true;
        }
    }

    /** How many times the station's door was opened. */
    public synchronized int unlockCount(String sn) {
        return station(sn).unlocks;
    }

    /** While set, every station answers requestAudio with deviceAudioIsBusy (another phone talks). */
    public synchronized void setAudioBusy(boolean busy) {
        audioBusy = busy;
    }

    /** Whether a phone watches the station (startPeep .. endPeep). */
    public synchronized boolean isPeeping(String sn) {
        for (Connection c : connections.values()) {
            if (c.peep && c.sn.equals(sn)) {
                return true;
            }
        }
        return false;
    }

    /** Every text message (cmd 7010) the station got from the phone, oldest first. */
    public synchronized List<String> received(String sn) {
        return new ArrayList<>(station(sn).received);
    }

    /** Bytes of phone audio the station got. */
    public synchronized long audioBytesReceived(String sn) {
        return station(sn).audioBytes;
    }

    private Connection latestConnection(String sn) {
        Connection latest = null;
        for (Connection c : connections.values()) {
            if (c.sn.equals(sn) && (latest == null || c.id > latest.id)) {
                latest = c;
            }
        }
        return latest;
    }

    private synchronized boolean isOpen(int connId) {
        return connections.containsKey(connId);
    }

    private Station station(String sn) {
        Station st = stations.get(sn);
        if (st == null) {
            st = new Station();
            stations.put(sn, st);
        }
        return st;
    }

    /** The device status service (through the app's HttpJsonrpc): the "result" object, or null for an unknown station or no answer. */
    private JSONObject requestStatus(String sn) {
        return JSONObject.parseObject(HttpJsonrpc.getInstance().requestStatus(sn));
    }

    /** Callbacks of the SDK; all come on the SDK's own thread. */
    public interface OnWebRTCCallBackListener {
        void statusReceivedCallback(byte[] managerId, byte[] status, byte[] contactList, byte[] extra);

        void connectedReceivedCallback(int connId);

        void closedReceivedCallback(int connId);

        void errorReceivedCallback(int connId, int errno);

        void dataReceivedCallback(int connId, byte[] data);

        void streamReceivedCallback(int connId, int type, byte[] data);

        void streamVideoReceivedCallback(int connId, int type, byte[] data);

        void streamAudioReceivedCallback(int connId, byte[] data);

        void notifyReceivedCallback(byte[] from, byte[] content, int len);

        void requestReceivedCallback(byte[] from, byte[] content, int len);

        void responseReceivedCallback(byte[] from, byte[] content, int len);

        void eventPublishReceivedCallback(byte[] a, byte[] b, byte[] c, byte[] d, int len);

        void eventSubscribeReceivedCallback(byte[] a, byte[] b, byte[] c);

        void alarmPublishReceivedCallback(byte[] a, byte[] b, byte[] c, byte[] d, int len);

        void alarmSubscribeReceivedCallback(byte[] a, byte[] b, byte[] c);
    }
}

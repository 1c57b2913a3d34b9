package com.vs.happykey;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.SPUtils;
import com.lzy.okgo.OkGo;
import com.vs.happykey.bean.BoundRoomInfo;
import com.vs.happykey.retrofit.RetrofitRequest;
import com.vs.happykey.constant.Constant;
import com.vs.happykey.service.AudioVideoListenService;
import com.vs.happykey.service.ConnectionSessionManagementService;
import com.vs.happykey.ui.NewMainActivity;
import com.vs.happykey.ui.login.NewLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import stubserver.StubServer;

/** Starts the stand-in backend once, points the app at it, and gives the tests a few waits and readers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected static StubServer server;

    /** The stand-in server's demo account (stubs/server/data.json). */
    protected static final String DEMO_PHONE = "13800138000";
    protected static final String DEMO_PASSWORD = "abc123";

    @BeforeClass
    public static void startServer() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("happykey.server", server.baseUrl());
        }
    }

    @Before
    public void clearPreferences() throws Exception {
        SPUtils.getInstance().clear(true);
        // Each test has its own data folder; FileProvider keeps the roots of the first one it saw.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * Until the test ends, the app's requests (OkGo and Retrofit) to addresses ending in path get this HTTP
     * status and body instead of the server's answer; a null body makes the connection fail.
     */
    protected static void answer(String path, int status, String body) throws Exception {
        Interceptor answer = chain -> {
            if (!chain.request().url().encodedPath().endsWith(path)) {
                return chain.proceed(chain.request());
            }
            if (body == null) {
                throw new IOException("connection failed");
            }
            return new Response.Builder().request(chain.request()).protocol(Protocol.HTTP_1_1).code(status).message("answer")
                    .body(ResponseBody.create(MediaType.parse("application/json"), body)).build();
        };
        OkHttpClient client = (OkHttpClient) OK_GO_CLIENT.get(OkGo.getInstance());
        Retrofit retrofit = (Retrofit) RETROFIT.get(RetrofitRequest.getInstance());
        if (serverClient == null) {
            serverClient = client;
            serverRetrofit = retrofit;
        }
        OK_GO_CLIENT.set(OkGo.getInstance(), client.newBuilder().addInterceptor(answer).build());
        RETROFIT.set(RetrofitRequest.getInstance(),
                retrofit.newBuilder().client(((OkHttpClient) retrofit.callFactory()).newBuilder().addInterceptor(answer).build()).build());
    }

    private static final Field OK_GO_CLIENT = accessible(OkGo.class, "okHttpClient");
    private static final Field RETROFIT = accessible(RetrofitRequest.class, "retrofit");
    private static OkHttpClient serverClient;
    private static Retrofit serverRetrofit;

    private static Field accessible(Class<?> type, String name) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void serverAnswersAgain() throws Exception {
        if (serverClient != null) {
            OK_GO_CLIENT.set(OkGo.getInstance(), serverClient);
            RETROFIT.set(RetrofitRequest.getInstance(), serverRetrofit);
            serverClient = null;
        }
    }

    /** Runs until the app's OkGo requests have all been answered. */
    protected static void waitForAnswers(String what) {
        waitUntil(what, () -> OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount() == 0);
    }

    /** Runs the main looper until the condition holds (the app's HTTP answers arrive on other threads). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The text of the latest toast, also when it shows a custom view. */
    protected static String latestToast() {
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : textOf(toast.getView());
    }

    protected static void waitForToast(String text) {
        waitUntil("toast " + text, () -> text.equals(latestToast()));
    }

    private static String textOf(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }

    /** The activity that the given one started last, created and resumed like Android would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Signs in through the login screen as a user would; returns it once it has opened the next screen. */
    protected static NewLoginActivity signIn(String phone, String password) {
        NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_account_password)).setText(password);
        login.findViewById(R.id.tv_account_login).performClick();
        waitUntil("sign-in", login::isFinishing);
        return login;
    }

    protected static android.app.Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs in as the demo user and opens the main screen, which stores the account's single room as the current room. */
    protected static NewMainActivity signInWithCurrentRoom() {
        NewMainActivity main = next(signIn(DEMO_PHONE, DEMO_PASSWORD), NewMainActivity.class);
        waitUntil("current room", () -> LitePal.find(BoundRoomInfo.class, 1) != null);
        return main;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The row at the position, scrolled into view. */
    protected static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger drag of dy pixels over the refresh layout (once its last indicator has closed): down refreshes, up loads more. */
    protected static void pull(View layout, int dy) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        float y = dy > 0 ? 50 : 450;
        float[] moves = {y, y + Integer.signum(dy) * 40, y + dy, y + dy};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, actions[i], 100, moves[i], 0));
        }
    }

    /** Registers a new account on the stand-in server with the demo password, as the registration screens do; returns its user ID. */
    protected static String register(String phone) {
        post(Constant.GET_LOGIN_CODE, "{\"phoneNum\":\"" + phone + "\"}");
        String answer = post(Constant.USER_REGISTER, "{\"phoneNum\":\"" + phone + "\",\"passWord\":\""
                + HttpJsonrpc.getInstance().md5(DEMO_PASSWORD) + "\",\"verificationCode\":\"" + server.lastSmsCode(phone) + "\"}");
        return JSONObject.parseObject(answer).getJSONObject("data").getString("userID");
    }

    /** Posts the JSON to the stand-in server directly; returns its answer. */
    protected static String post(String url, String json) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the door-station hub and connection services that the main screen started, as Android would; adds them to into. */
    protected static void runIntercomServices(List<ServiceController<? extends Service>> into) {
        for (Intent i; (i = shadowOf(app()).getNextStartedService()) != null; ) {
            if (i.getComponent().getClassName().equals(AudioVideoListenService.class.getName())) {
                into.add(Robolectric.buildService(AudioVideoListenService.class, i).create().startCommand(0, 0));
            } else if (i.getComponent().getClassName().equals(ConnectionSessionManagementService.class.getName())) {
                into.add(Robolectric.buildService(ConnectionSessionManagementService.class, i).create().startCommand(0, 0));
            }
        }
    }

    /** A microphone that gives its bytes at real speed, as a device's does. */
    protected static void realTimeMicrophone() {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    Thread.sleep(size / 16);  // a microphone gives 16 bytes a millisecond
                } catch (InterruptedException e) {
                    return 0;
                }
                return size;
            }
        });
    }
}

package com.calnorix.news;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsserver.NewsServer;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.mode.entity.PhoneLoginEntity;
import sleep.cgw.com.mode.entity.ResultBean;
import sleep.cgw.com.utils.MD5Util;
import sleep.cgw.com.utils.SPUtils;

import com.google.gson.reflect.TypeToken;

/**
 * Base of the app's tests: the news server stand-in on a loopback port (the app reaches it through
 * the "news.server" setting), a signed-out app at the start of each test, and waiting on the main
 * looper while requests run on their own threads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    private static NewsServer server;
    private static int port;

    @Before
    public void startServerAndSignOut() {
        server();
        // The reader has allowed what the app asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        SPUtils.clear();
        MyApplication.token = "";
        MyApplication.userInfo = null;
    }

    /** The running server; started again on the same port after {@link #stopServer()}. */
    protected static synchronized NewsServer server() {
        if (server == null) {
            server = NewsServer.start(port);
            port = server.port();
            System.setProperty("news.server", server.baseUrl());
        }
        return server;
    }

    protected static synchronized void stopServer() {
        server.stop();
        server = null;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    /** Lets the given time pass on the main looper's clock, running what falls due. */
    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** A finger drag on the view from fromY to toY (on a refresh layout: down refreshes, up loads more). */
    protected static void drag(View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, fromY + (toY - fromY) / 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    protected static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of the latest toast, shown plainly or through ToastUtils' own view. */
    protected static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        if (toast.getView() != null) {
            return ((TextView) toast.getView().findViewById(sleep.cgw.com.R.id.message)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Signs a phone in over the server's API and keeps the login as the login screen does. */
    protected static PhoneLoginEntity signIn(String phone) {
        post("getCode", new FormBody.Builder().add("mobile", phone)
                .add("sign", MD5Util.getMD5Str(phone + "_##")).add("type", "1").build());
        String json = post("phoneLogin", new FormBody.Builder().add("type", "1").add("phone", phone)
                .add("code", NewsServer.lastCode(phone)).add("token", "").add("appKey", "")
                .add("weixinCode", "").build());
        ResultBean<PhoneLoginEntity> result = new Gson().fromJson(json,
                new TypeToken<ResultBean<PhoneLoginEntity>>() { }.getType());
        MyApplication.token = result.getData().getToken();
        MyApplication.userInfo = result.getData().getUserInfo();
        return result.getData();
    }

    /** Posts a form to the server's API as the signed-in user and returns the answer's JSON. */
    protected static String post(String call, FormBody form) {
        Request request = new Request.Builder().url(server().baseUrl() + "api/" + call)
                .header("token", MyApplication.token).post(form).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }
}

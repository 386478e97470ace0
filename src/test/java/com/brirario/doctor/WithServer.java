package com.brirario.doctor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import server.ClinicServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the screen tests: each test gets the clinic server replacement, fresh from its data file,
 * on one loopback port that the base-URL setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    public static final String DATA = "stubs/server/data.json";
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";
    private static int port;
    protected ClinicServer server;

    @Before
    public void startServer() throws Exception {
        if (port == 0) {
            ClinicServer probe = ClinicServer.start(DATA, 0);
            port = probe.port();
            probe.stop();
            System.setProperty("doctor.server", "http://127.0.0.1:" + port + "/");
        }
        server = ClinicServer.start(DATA, port);
    }

    @After
    public void stopServer() {
        // runs what the test left queued, e.g. ButterKnife's re-enabling of clicks after the last one
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call())
                return;
            Thread.sleep(20);
        }
        fail("timed out waiting");
    }

    /** Waits until a toast with this text has shown. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Logs the doctor in through the login screen, as the app does, and returns the started screen. */
    public static Intent login(String phone, String password) throws Exception {
        return login(Robolectric.buildActivity(com.brirario.doctor.activities.account.LoginActivity.class).setup().get(), phone, password);
    }

    /** Signs in on a login screen that is already open. */
    public static Intent login(final Activity login, String phone, String password) throws Exception {
        ((android.widget.EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((android.widget.EditText) login.findViewById(R.id.et_mima)).setText(password);
        // only a toast of this sign-in ends the wait, not one an earlier screen left
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() || ShadowToast.getLatestToast() != null;
            }
        });
        return shadowOf(login).getNextStartedActivity();
    }

    /** Asks the server directly, as the app would, and returns the answer's data. */
    public JsonElement call(String path, String json) throws Exception {
        URL url = new URL(server.baseUrl() + path + "?file=" + URLEncoder.encode(json, "UTF-8"));
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            return new JsonParser().parse(in).getAsJsonObject().get("data");
        }
    }
}

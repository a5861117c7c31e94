/*
 * Exercises ServerTask with Probe, whose performRequest returns or throws a preset outcome, and
 * Recorder, a callback that counts deliveries and notes the thread each arrives on. One test
 * starts a single Probe three ways and expects one run and one delivery on the main looper thread;
 * another maps each ServerException kind to the ErrorType the callback receives. The last runs
 * LoginTask twice against a StubHttp server and expects the device to be registered only the first
 * time, with its ids reused after that. Every test waits with Screens.await until Recorder has
 * seen a call.
 */
package com.netease.mpay.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.netease.h3.Screens;
import com.netease.mpay.AppConfig;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.StubHttp;
import com.netease.mpay.server.mobilelogin.BaseMobileRequest;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;
import com.netease.mpay.task.base.ResultCallback;
import com.netease.mpay.task.base.ServerTask;
import com.netease.mpay.widget.R;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The task core: work off the main thread, one delivery on the main thread however often the task
 * is started, and the error kinds; then a real task that registers the device on first use.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerTaskTest {
    private Activity activity;

    static class Probe extends ServerTask {
        /**
         * Atomic because the worker thread increments it and the test thread reads it.
         */
        final AtomicInteger runs = new AtomicInteger();
        final Object outcome;
        /**
         * Set to the thread performRequest runs on, to be compared with the delivery thread.
         */
        Thread worker;

        Probe(Activity activity, Object outcome, ResultCallback callback) {
            super(activity, "g1", "user_type", callback);
            this.outcome = outcome;
        }

        @Override
        protected Object performRequest(RequestContext ctx) throws ServerException {
            runs.incrementAndGet();
            worker = Thread.currentThread();
            // A ServerException outcome is thrown so the task's error path runs; anything else,
            // including a String, becomes the success result.
            if (outcome instanceof ServerException) {
                throw (ServerException) outcome;
            }
            return outcome;
        }
    }

    static class Recorder implements ResultCallback {
        /**
         * Both callbacks increment it, so a second delivery of either kind shows up as calls above
         * 1.
         */
        int calls;
        Object result;
        ErrorType type;
        String message;
        Thread thread;

        @Override
        public void onError(ErrorType type, String message) {
            calls++;
            this.type = type;
            this.message = message;
            thread = Thread.currentThread();
        }

        @Override
        public void onSuccess(Object result) {
            calls++;
            this.result = result;
            thread = Thread.currentThread();
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        R.init(activity);
    }

    static void awaitDelivery(Recorder r) {
        // Blocks until either callback has run at least once.
        Screens.await(() -> r.calls > 0);
    }

    private Recorder run(Object outcome) throws InterruptedException {
        Recorder r = new Recorder();
        // Each call builds a fresh Probe and Recorder, so one outcome's delivery cannot be counted
        // for another.
        new Probe(activity, outcome, r).start();
        awaitDelivery(r);
        return r;
    }

    @Test
    public void startedThreeWaysItRunsOnceAndDeliversOnTheMainThread() throws Exception {
        Recorder r = new Recorder();
        Probe task = new Probe(activity, "done", r);
        task.start();
        // Three entry points on the same task; once it has started, the later two are expected to
        // do nothing.
        task.execute();
        task.launch();
        awaitDelivery(r);
        // After the first delivery, the sleep and idle give any duplicate run or queued delivery
        // time to land before the counts are checked.
        Thread.sleep(50);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, task.runs.get());
        assertEquals(1, r.calls);
        assertEquals("done", r.result);
        // Delivery must be on the main looper thread, while the work ran on a different one.
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        assertFalse(task.worker == r.thread);
    }

    @Test
    public void errorsArriveOnTheMainThreadWithTheirKind() throws Exception {
        // Expected mapping: AuthException and EmptyException give ERR_LOGOUT with their message, a
        // ResultException's extra "ERR_MOBILE_LOCKED" gives ERR_MOBILE_LOCKED, CodedException code
        // 3 gives ERR_RETRY, and a plain ServerException gives OTHER.
        Recorder r = run(new ServerException.AuthException("expired"));
        assertEquals(ErrorType.ERR_LOGOUT, r.type);
        assertEquals("expired", r.message);
        assertSame(Looper.getMainLooper().getThread(), r.thread);
        assertEquals(ErrorType.ERR_LOGOUT, run(new ServerException.EmptyException("no login")).type);
        assertEquals(ErrorType.ERR_MOBILE_LOCKED, run(new ServerException.ResultException("locked", "ERR_MOBILE_LOCKED")).type);
        assertEquals(ErrorType.ERR_RETRY, run(new ServerException.CodedException(3, "read")).type);
        assertEquals(ErrorType.OTHER, run(new ServerException("plain")).type);
    }

    @Test
    public void aTaskRegistersTheDeviceOnceAndUsesItsKey() throws Exception {
        // This test alone needs a server, so it swaps the statics itself; the finally block
        // restores them even when an assertion fails.
        StubHttp http = new StubHttp();
        String serviceUrl = AppConfig.serviceUrl;
        String ursUrl = BaseMobileRequest.ursUrl;
        AppConfig.serviceUrl = http.url();
        BaseMobileRequest.ursUrl = http.url() + "/urs";
        try {
            // The registration answer carries the device key as Base64 without line breaks in its
            // "key" field.
            String key = Base64.encodeToString("0123456789abcdef".getBytes(), Base64.NO_WRAP);
            http.answer("/games/g1/devices", 200, "{\"device\":{\"\":\"d1\",\"urs_device_id\":\"urs1\",\"key\":\"" + key + "\"}}");
            http.answer("/urs/yd/checkAccountState.do", 200, "{\"result\":200,\"passSet\":true}");
            http.answer("/api/users/login/mobile/get_login_flag", 200, "{\"login_flag\":{\"force_sms_login\":false}}");
            // Two logins in a row: the first must register the device, and the second must find it
            // stored and skip registration.
            for (int i = 0; i < 2; i++) {
                Recorder r = new Recorder();
                new LoginTask(activity, "g1", "user_type", "13800000000", r).start();
                awaitDelivery(r);
                LoginTask.LoginResult2 result = (LoginTask.LoginResult2) r.result;
                // result 200 with passSet true and force_sms_login false must come back as
                // success, verified and no bind required.
                assertTrue(result.success && result.verified && !result.bindRequired);
            }
            int registrations = 0;
            // Registration posts are counted, and every "/urs/" call must carry the registered urs
            // device id "urs1" as its second value.
            for (StubHttp.Call c : http.calls) {
                registrations += "/games/g1/devices".equals(c.path) ? 1 : 0;
                if (c.path.startsWith("/urs/")) {
                    assertEquals("urs1", c.params.get(1));
                }
            }
            assertEquals(1, registrations);
            // The device id read back from local storage for "g1" shows that registration
            // persisted.
            assertEquals("d1", new LocalAccountStore(activity, "g1").devices().load().deviceId);
        } finally {
            http.stop();
            AppConfig.serviceUrl = serviceUrl;
            BaseMobileRequest.ursUrl = ursUrl;
        }
    }
}

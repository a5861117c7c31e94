package com.netease.mpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.netease.h3.Screens;
import com.netease.mpay.stub.ApiServer;
import com.netease.mpay.widget.R;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The play-time report: sessions per role and server, and one cut short by the app's end. */
@RunWith(RobolectricTestRunner.class)
public class PlayTimeReportTest {
    ApiServer api;

    // a game's login in an earlier test leaves its timer behind
    @Before
    public void start() throws Exception {
        // The statics are cleared here and after each test, so a timer left by any earlier test
        // can't send sessions into this one.
        reset();
        api = ApiServer.start();
    }

    @After
    public void reset() {
        // These statics outlive a test, so they are cleared both before and after.
        ReportTimer.instance = null;
        RoleHelper.roleId = null;
        RoleHelper.hostId = null;
        if (api != null) {
            api.stop();
        }
    }

    // the play-time events the statistics service received: {account, "role@server", start, end}
    static JSONArray sessions(ApiServer api) throws Exception {
        JSONArray ret = new JSONArray();
        // The server's thread appends to reports, so it is read under the server's lock.
        synchronized (api) {
            for (int i = 0; i < api.reports.length(); i++) {
                JSONArray e = api.reports.getJSONArray(i);
                // In an event, index 4 is the name, 3 the account, 5 "role@server" and 6 the times
                // as JSON text.
                if ("play_time".equals(e.optString(4))) {
                    ret.put(new JSONArray().put(e.getString(3)).put(e.getString(5)).put(e.getString(6)));
                }
            }
        }
        return ret;
    }

    static void play(long seconds) throws InterruptedException {
        // A few real milliseconds pass before the looper's clock is moved on.
        Thread.sleep(5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void sessionsAreSentPerRoleAndOneCutShortOnTheNextStart() throws Exception {
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        R.init(game);
        RoleHelper.record("r1", "h1");
        // 3600 * 1000L is one hour in milliseconds. The L keeps the product a long.
        ReportTimer.start(game, "g1", "u1", 3600 * 1000L, 0);
        play(61);
        // a new role ends the session under the old one
        RoleHelper.record("r2", "h2");
        play(1);
        // The report is sent off the test thread, so its arrival is awaited.
        Screens.await(() -> sessions(api).length() > 0);
        JSONArray sent = sessions(api);
        assertEquals(1, sent.length());
        assertEquals("u1", sent.getJSONArray(0).getString(0));
        assertEquals("r1@h1", sent.getJSONArray(0).getString(1));

        // the app ends without a stop: the minute kept of the session goes out on the next start
        play(61);
        // Dropping the instance without a stop is the app's end, and the session under r2 is left
        // unsent.
        ReportTimer.instance = null;
        ReportTimer.start(game, "g1", "u1", 3600 * 1000L, 0);
        play(1);
        Screens.await(() -> sessions(api).length() > 1);
        sent = sessions(api);
        assertEquals(2, sent.length());
        assertEquals("r2@h2", sent.getJSONArray(1).getString(1));
        String times = sent.getJSONArray(1).getString(2);
        // Start and end are pulled from the times JSON text as plain digits.
        long start = Long.parseLong(times.replaceAll(".*\"start\":(\\d+).*", "$1"));
        long end = Long.parseLong(times.replaceAll(".*\"end\":(\\d+).*", "$1"));
        assertTrue(end > start);
    }
}

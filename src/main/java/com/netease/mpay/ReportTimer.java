package com.netease.mpay;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.widget.Reporter;

import java.util.HashSet;

/**
 * Reports how long the game is played under the logged-in account, role and server. A session
 * runs while the game's activities are in front, is kept in the store every minute so that one
 * cut short by the app's end is sent on the next start, and is sent whole when it stops or every
 * reportInterval.
 */
public class ReportTimer {
    /**
     * One timer per process, made only by the static start.
     */
    static ReportTimer instance;
    // the SDK's own screens: closing one of them does not end the game
    static String[] excludedActivities = {
            "com.netease.mpay.MpayActivity",
            "com.netease.mpay.MpayLoginActivity",
            "com.netease.mpay.MpayLoginActionBarActivity"
    };

    final HashSet<String> activeActivities = new HashSet<String>();
    /**
     * The main looper runs all posted reports and ticks one after another on the UI thread.
     */
    final Handler handler = new Handler(Looper.getMainLooper());
    final Runnable stopRunnable = new TimerTickRunnable(this);
    final Runnable tickRunnable = new TimerRescheduleRunnable(this);
    final Runnable restartRunnable = new TimerCheckRunnable(this);
    final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new ActivityLifecycleTracker(this);
    final Context context;
    final String gameId;
    final LocalAccountStore store;
    long reportInterval;
    // bit 1: stop when the game goes to the background
    int flags;

    String account;
    String role;
    String server;
    // 0 while no session runs
    long startTime;

    ReportTimer(Activity activity, String gameId, long reportInterval, int flags) {
        // The application context keeps the timer from holding the activity past its life.
        this.context = activity.getApplicationContext();
        this.gameId = gameId;
        this.store = new LocalAccountStore(context, gameId);
        this.reportInterval = reportInterval;
        this.flags = flags;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts timing the account's play, once per process; the session a former run left is sent
     * first. The activity is the one in front now, so it counts as resumed.
     */
    static synchronized ReportTimer start(Activity activity, String gameId, String account, long reportInterval, int flags) {
        if (instance == null) {
            instance = new ReportTimer(activity, gameId, reportInterval, flags);
            instance.handler.post(new ConfigSyncRunnable(instance));
            activity.getApplication().registerActivityLifecycleCallbacks(instance.lifecycleCallbacks);
            // The activity was resumed before the callbacks were registered, so it is added by
            // hand.
            instance.activeActivities.add(activity.getClass().getName());
        }
        // A repeated call with the same values only restarts a stopped session.
        instance.update(account, RoleHelper.roleId, RoleHelper.hostId);
        return instance;
    }

    /**
     * A change of account, role or server ends the running session and starts one under the new
     * values.
     */
    synchronized void update(String account, String role, String server) {
        // TextUtils.equals takes two nulls as equal, so an unset role matches an unset role.
        if (TextUtils.equals(account, this.account) && TextUtils.equals(role, this.role) && TextUtils.equals(server, this.server)) {
            start();
            return;
        }
        stop();
        this.account = account;
        this.role = role;
        this.server = server;
        start();
    }

    synchronized void start() {
        // No session runs without an account, and a running one is never restarted here.
        if (startTime != 0 || TextUtils.isEmpty(account)) {
            return;
        }
        // The current time is never 0, so a nonzero startTime marks a running session.
        startTime = System.currentTimeMillis();
        handler.post(new ReportStartRunnable(this, account, role, server, startTime));
    }

    /**
     * Ends the running session and sends it; false when none was running.
     */
    synchronized boolean stop() {
        if (startTime == 0) {
            return false;
        }
        // Pending ticks and restarts are dropped so none acts on the session being ended.
        handler.removeCallbacks(tickRunnable);
        handler.removeCallbacks(restartRunnable);
        long start = startTime;
        startTime = 0;
        // The cached session is cleared before its report is posted, so the next start does not
        // send it a second time.
        store.reportCache().clear();
        handler.post(new ReportEndRunnable(this, account, role, server, start, System.currentTimeMillis()));
        return true;
    }

    /**
     * Keeps the time played so far; false when no session runs.
     */
    synchronized boolean tick() {
        if (startTime == 0) {
            return false;
        }
        store.reportCache().extend(System.currentTimeMillis());
        return true;
    }

    static void sendReport(ReportTimer timer, String account, String role, String server, long start, long end) {
        Reporter reporter = Reporter.getInstance(timer.context, AppConfig.signKey);
        // The target is role@server, and a null role gives "null@server". A session from 1000 to
        // 61000 is sent as {"start":1000,"end":61000}.
        reporter.report(timer.context, timer.gameId, account, "play_time", role + "@" + server,
                "{\"start\":" + start + ",\"end\":" + end + "}");
        reporter.upload(timer.context);
    }
}

package com.netease.mpay;

import android.content.Context;
import android.util.Log;

import com.dodola.rocoo.Hack;

/**
 * The SDK's log. Messages go out only while AppConfig.debugEnabled is set; errors always do.
 */
public class Logger {
    static final String TAG = "mpay";

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void log(String msg) {
        if (AppConfig.debugEnabled) {
            // String.valueOf logs a null message as "null", so a missing message still produces a
            // line.
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void log(String msg, Object value) {
        // A null value is concatenated as "null", so the message is still logged.
        log(msg + ": " + value);
    }

    public static void log(Throwable e) {
        log(String.valueOf(e));
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void info(String msg) {
        if (AppConfig.debugEnabled) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void error(Throwable e) {
        // The throwable goes in as well, so logcat gets its stack trace and not only its toString.
        Log.e(TAG, String.valueOf(e), e);
    }

    public static void logError(Throwable e) {
        error(e);
    }

    public static void logException(Throwable e) {
        error(e);
    }

    public static void printStackTrace(Throwable e) {
        if (AppConfig.debugEnabled) {
            // The message is left empty because the stack trace carries all the content.
            Log.d(TAG, "", e);
        }
    }

    /**
     * A server's answer for the named product, shown when the login config asks for it, whatever
     * AppConfig says.
     */
    public static void logServerResult(String product, String json, Context context, boolean enabled) {
        if (enabled) {
            // The context is only dereferenced when enabled is true, so it may be null only while
            // logging is off.
            Log.i(TAG, product + " " + context.getPackageName() + ": " + json);
        }
    }
}

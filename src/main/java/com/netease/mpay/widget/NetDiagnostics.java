/*
 * Produces one text line per check for the network-test report: network state, local time and time
 * zone with the clock offset, DNS for the service host, and an HTTP request to the service URL.
 * Each check catches its own failures and returns them as "failed (message)" text instead of
 * throwing. thirdResult stores its elapsed time in a shared static field that thirdDetail returns,
 * so thirdDetail should follow thirdResult; before any HTTP check it returns "".
 */
package com.netease.mpay.widget;

import android.content.Context;
import android.net.Uri;
import android.os.SystemClock;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AppConfig;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The network test's checks, each one line for the report: the connection, the local clock,
 * DNS for the service host, and an HTTP request to the service. They block: run them off the
 * main thread.
 */
public class NetDiagnostics {
    /**
     * Applied once to connecting and once to reading, so a stalled request can take about 20 s.
     */
    static final int TIMEOUT = 10000;
    // the HTTP check's timing, read by thirdDetail
    static volatile String lastHttpDetail = "";

    public NetDiagnostics() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String networkState(Context context) {
        android.net.NetworkInfo info = NetworkUtil.activeNetwork(context);
        // Gives, for example, "network: WIFI connected", or "network: none" when there is no
        // active network.
        return "network: " + (info == null ? "none" : info.getTypeName() + (info.isConnected() ? " connected" : " not connected"));
    }

    public static String firstResult() {
        // Z adds the numeric zone offset, such as +0000, so clock differences can be read from the
        // report.
        return "local time: " + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss Z", Locale.US).format(new Date());
    }

    public static String firstDetail() {
        return "time zone: " + TimeZone.getDefault().getID() + ", server clock offset: " + TimeSync.Clock.offsetSeconds + "s";
    }

    public static String secondResult() {
        String host = Uri.parse(AppConfig.serviceUrl).getHost();
        try {
            StringBuilder sb = new StringBuilder("dns " + host + ":");
            // Every address the host resolves to is appended, each after a space.
            for (InetAddress address : InetAddress.getAllByName(host)) {
                sb.append(' ').append(address.getHostAddress());
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception, including a failed lookup, still yields a line for the report.
            return "dns " + host + ": failed (" + e.getMessage() + ")";
        }
    }

    public static String thirdResult() {
        long start = SystemClock.elapsedRealtime();
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(AppConfig.serviceUrl).openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            // getResponseCode connects, sends the request and waits for the status; a 4xx or 5xx
            // status is reported as its number, not as a failure.
            int code = conn.getResponseCode();
            lastHttpDetail = "http time: " + (SystemClock.elapsedRealtime() - start) + "ms";
            return "http " + AppConfig.serviceUrl + ": " + code;
        } catch (Exception e) {
            // The time is measured from before the connection was opened in both branches, so a
            // timed-out request shows about its timeout in ms.
            lastHttpDetail = "http time: " + (SystemClock.elapsedRealtime() - start) + "ms";
            return "http " + AppConfig.serviceUrl + ": failed (" + e.getMessage() + ")";
        } finally {
            // conn stays null when the URL or openConnection threw; otherwise the connection is
            // released on success and on failure alike.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static String thirdDetail() {
        return lastHttpDetail;
    }
}

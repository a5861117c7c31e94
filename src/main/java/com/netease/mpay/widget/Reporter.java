package com.netease.mpay.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Usage statistics: each event is kept in the app's preferences (the latest MAX_EVENTS) until
 * an upload takes them. The statistics service is the setting uploadUrl (system property
 * "mpay.report_url"); without one, events stay kept.
 */
public class Reporter {
    /**
     * Only the newest 100 events are kept; adding a 101st drops the oldest.
     */
    static final int MAX_EVENTS = 100;
    public static String uploadUrl = System.getProperty("mpay.report_url");
    private static final HashMap<String, Reporter> instances = new HashMap<String, Reporter>();
    // one upload at a time, so that none sends the events another is still sending
    private static final ExecutorService uploads = Executors.newSingleThreadExecutor();

    final String key;
    final Context app;
    final SharedPreferences prefs;

    Reporter(Context context, String key) {
        this.key = key;
        this.app = context.getApplicationContext();
        this.prefs = app.getSharedPreferences("netease_mpay__report", Context.MODE_PRIVATE);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Synchronized because instances is a plain HashMap shared by all callers.
     */
    public static synchronized Reporter getInstance(Context context, String key) {
        Reporter reporter = instances.get(key);
        // one per key and app: a new app (as each test's is) keeps its events in its own preferences
        if (reporter == null || reporter.app != context.getApplicationContext()) {
            reporter = new Reporter(context, key);
            instances.put(key, reporter);
        }
        return reporter;
    }

    // the two parts of a recharge event's extra, kept apart
    public static String buildExtra(String channelExtra, String resultTag) {
        JSONObject extra = new JSONObject();
        try {
            extra.put("channel_extra", channelExtra == null ? "" : channelExtra);
            extra.put("result", resultTag == null ? "" : resultTag);
        } catch (JSONException e) {
            // plain keys: never thrown
        }
        return extra.toString();
    }

    /**
     * The context is not used; events go to this reporter's preferences.
     */
    public void report(Context context, String product, String deviceId, String category, String action, String extra) {
        add("click", product, deviceId, category, action, extra);
    }

    public void report(Context context, String channel, String account, String userId, String sessionId, String resultTag, String extra) {
        add("recharge", channel, account, userId, sessionId, resultTag, extra);
    }

    // sent at once when now is set
    public void report(Context context, String channel, String account, String userId, String sessionId, String resultTag,
            String action, String extra, boolean now) {
        add("recharge", channel, account, userId, sessionId, resultTag, action, extra);
        if (now) {
            upload(context);
        }
    }

    // a failed request to the mobile-account service; params have its secrets taken out
    public void report(Context context, String url, String token, int flag, Map params, String errorCode, String resultCode) {
        add("request", url, token, flag, params == null ? null : new JSONObject(params), errorCode, resultCode);
    }

    public void record(Context context, String loginType, Object deviceInfo, String result, String version) {
        add("net_test", loginType, deviceInfo, result, version);
    }

    /**
     * Removes every kept event, sent or not.
     */
    public synchronized void clear(Context context) {
        prefs.edit().remove(key).commit();
    }

    /**
     * Sends the kept events in one POST of a JSON array; they are dropped once the service
     * answers 2xx.
     */
    public void upload(Context context) {
        // Read once, so a change to uploadUrl during a send does not affect it.
        final String url = uploadUrl;
        if (url == null) {
            return;
        }
        uploads.execute(new Runnable() {
            @Override
            public void run() {
                // Read on the upload thread, so the events sent are those kept at that moment.
                JSONArray events = events();
                if (events.length() == 0) {
                    return;
                }
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setDoOutput(true);
                    conn.setRequestMethod("POST");
                    conn.setRequestProperty("Content-Type", "application/json");
                    byte[] body = events.toString().getBytes(StandardCharsets.UTF_8);
                    conn.setRequestProperty("X-Sign", Base64Util.decodeString(events.toString() + key));
                    OutputStream out = conn.getOutputStream();
                    out.write(body);
                    out.close();
                    // Any non-2xx answer, or an exception, leaves the events kept for the next
                    // upload.
                    if (conn.getResponseCode() / 100 == 2) {
                        // Drops by count, not by content, so events added while sending are kept.
                        drop(events.length());
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    Logger.log(e);
                }
            }
        });
    }

    /**
     * Stored text that does not parse counts as no events, and the next add overwrites it.
     */
    synchronized JSONArray events() {
        try {
            return new JSONArray(prefs.getString(key, "[]"));
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * An event is a JSON array: type, time in milliseconds, then the values in order.
     */
    synchronized void add(String type, Object... values) {
        JSONArray event = new JSONArray().put(type).put(System.currentTimeMillis());
        for (Object value : values) {
            // A null becomes JSON null so every value keeps its position.
            event.put(value == null ? JSONObject.NULL : value);
        }
        JSONArray events = events();
        events.put(event);
        JSONArray kept = new JSONArray();
        // Copies only the last MAX_EVENTS entries, e.g. 101 events keep indices 1 to 100.
        for (int i = Math.max(0, events.length() - MAX_EVENTS); i < events.length(); i++) {
            kept.put(events.opt(i));
        }
        // commit writes at once, so a following events() or drop reads this list.
        prefs.edit().putString(key, kept.toString()).commit();
    }

    // the first count events were sent; any added since stay
    synchronized void drop(int count) {
        JSONArray events = events();
        JSONArray kept = new JSONArray();
        for (int i = count; i < events.length(); i++) {
            kept.put(events.opt(i));
        }
        prefs.edit().putString(key, kept.toString()).commit();
    }
}

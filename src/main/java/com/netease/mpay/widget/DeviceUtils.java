package com.netease.mpay.widget;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dodola.rocoo.Hack;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * What identifies this device to the SDK: its id, the key the local caches are encrypted with,
 * and the hardware summary the network test reports.
 */
public class DeviceUtils {
    static final String PREFS = "netease_mpay_device";

    public DeviceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * ANDROID_ID where the system gives one; else an id made once and kept in the app's
     * preferences, so that it stays the same across runs.
     */
    public static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // The lock stops two threads that both find no id from each making and saving a different
        // one.
        synchronized (DeviceUtils.class) {
            id = prefs.getString("id", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // commit writes before returning, so the id is stored before any caller uses it.
                prefs.edit().putString("id", id).commit();
            }
        }
        return id;
    }

    // a 16-byte AES key tied to the device id
    public static byte[] getDeviceKey(Context context) {
        // MD5 gives 16 bytes, the AES-128 key size. If the device id ever changes, data encrypted
        // under the old key cannot be decrypted.
        return Base64Util.digest(getDeviceId(context).getBytes(StandardCharsets.UTF_8));
    }

    public static JSONObject getDeviceInfo(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        JSONObject info = new JSONObject();
        try {
            info.put("device_id", getDeviceId(activity));
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("os", Build.VERSION.RELEASE);
            // The metrics follow the current orientation, so width and height swap in landscape.
            info.put("resolution", dm.widthPixels + "x" + dm.heightPixels);
        } catch (JSONException e) {
            // keys are plain and values strings: never thrown
        }
        return info;
    }
}

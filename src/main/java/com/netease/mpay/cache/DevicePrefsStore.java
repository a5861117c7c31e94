/*
 * Persists a DeviceInfo in shared preferences as a Base64 string under "dev", next to a version
 * int of 1. Saving serializes with toBytes, passes the bytes through encrypt and encodes them.
 * Loading reverses the chain with decode, decrypt and DeviceInfo.fromBytes, and returns null if
 * any step yields null.
 */
package com.netease.mpay.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.cache2.LoginPrefsCache;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.widget.Base64Util;

public class DevicePrefsStore extends LoginPrefsCache {
    protected DevicePrefsStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private DeviceInfo readDeviceInfo(String base64) {
        DeviceInfo deviceInfo = null;
        byte[] content = Base64Util.decode(base64);
        if (content != null) {
            byte[] plain = decrypt(content);
            if (plain != null) {
                deviceInfo = DeviceInfo.fromBytes(context, key, plain);
                Logger.log("loadDeviceInfo", deviceInfo);
            }
        }
        return deviceInfo;
    }

    public DeviceInfo load() {
        // A missing entry defaults to "", which the check below treats like null, so null is
        // returned without decoding.
        String base64 = prefs.getString("dev", "");
        DeviceInfo deviceInfo = null;
        if (base64 != null && !base64.equals("")) {
            deviceInfo = readDeviceInfo(base64);
            if (deviceInfo != null) {
                // Whatever game id the stored bytes held is replaced with this store's key.
                deviceInfo.gameId = key;
            }
        }
        return deviceInfo;
    }

    public void save(DeviceInfo deviceInfo) {
        Logger.log("saveDeviceInfo", deviceInfo);
        byte[] cipher = encrypt(deviceInfo.toBytes());
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("version", 1);
        editor.putString("dev", Base64Util.encode(cipher));
        // commit writes synchronously, so the value is persisted when save returns.
        editor.commit();
    }
}

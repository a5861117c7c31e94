/*
 * The constructor samples the running device's parameters. toBytes and fromBytes turn every field
 * into a string map and back for storage, with the registration key carried as Base64 and
 * deviceUserId as a decimal string. fromBytes starts from a fresh sample but then overwrites every
 * parameter with the stored value, so the stored values survive and needsRefresh can later compare
 * them against a new sample.
 */
package com.netease.mpay.model;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.DeviceUtils;

import java.util.HashMap;

/**
 * This device as a game knows it: the device parameters it uploads, the id and key the main
 * server registered it under, the registration with the mobile-account server, and when it was
 * last uploaded.
 */
public class DeviceInfo {
    public String gameId;
    public String deviceId;
    public String deviceKey;
    public String registrationId;
    public byte[] registrationKey;
    public String registrationSecret;
    /**
     * Kept under the "upload_time" key as a decimal string; fromBytes reads a missing key as 0.
     */
    public long deviceUserId;

    public String deviceType;
    public String deviceName;
    public String systemName;
    public String systemVersion;
    public String resolution;
    public String macAddress;
    public String imei;
    public String udid;
    public String androidId;
    public String appChannel;

    /**
     * Reads the device parameters from the running device; the registration stays empty.
     */
    public DeviceInfo(Context context, String gameId) {
        this.gameId = gameId;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        deviceType = "android";
        deviceName = Build.MODEL;
        systemName = "Android";
        systemVersion = Build.VERSION.RELEASE;
        // Width then height joined by an asterisk, e.g. 1080 by 1920 pixels gives "1080*1920"; the
        // display metrics follow the current orientation, so a rotated screen yields the swapped
        // string.
        resolution = dm.widthPixels + "*" + dm.heightPixels;
        udid = DeviceUtils.getDeviceId(context);
        androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True when the stored device parameters are no longer those of the running device.
     */
    public boolean needsRefresh(Context context) {
        DeviceInfo now = new DeviceInfo(context, gameId);
        // Only the seven sampled parameters are compared; macAddress, imei and appChannel are left
        // out, and TextUtils.equals counts two nulls as equal.
        return !(TextUtils.equals(deviceType, now.deviceType) && TextUtils.equals(deviceName, now.deviceName)
                && TextUtils.equals(systemName, now.systemName) && TextUtils.equals(systemVersion, now.systemVersion)
                && TextUtils.equals(resolution, now.resolution) && TextUtils.equals(udid, now.udid)
                && TextUtils.equals(androidId, now.androidId));
    }

    public byte[] toBytes() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("game_id", gameId);
        map.put("device_id", deviceId);
        map.put("device_key", deviceKey);
        map.put("reg_id", registrationId);
        // A null key stays null in the map instead of being encoded, and fromBytes turns a null
        // back into null.
        map.put("reg_key", registrationKey == null ? null : Base64Util.encode(registrationKey));
        map.put("reg_secret", registrationSecret);
        map.put("upload_time", String.valueOf(deviceUserId));
        map.put("device_type", deviceType);
        map.put("device_name", deviceName);
        map.put("system_name", systemName);
        map.put("system_version", systemVersion);
        map.put("resolution", resolution);
        map.put("mac", macAddress);
        map.put("imei", imei);
        map.put("udid", udid);
        map.put("android_id", androidId);
        map.put("app_channel", appChannel);
        return MapSerializer.serialize(map);
    }

    /**
     * Null when the bytes are no string map. The stored parameters are kept as they were, so
     * needsRefresh can compare them with the running device.
     */
    public static DeviceInfo fromBytes(Context context, String gameId, byte[] bytes) {
        HashMap<String, String> map;
        try {
            // If the deserialized object is not a HashMap, this cast throws ClassCastException,
            // which the catch turns into a null result.
            map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
        } catch (ClassCastException e) {
            return null;
        }
        if (map == null) {
            return null;
        }
        // The live sample matters only for gameId, which is replaced only when stored; every other
        // parameter below is overwritten, even with null when its key is missing.
        DeviceInfo ret = new DeviceInfo(context, gameId);
        if (map.get("game_id") != null) {
            ret.gameId = map.get("game_id");
        }
        ret.deviceId = map.get("device_id");
        ret.deviceKey = map.get("device_key");
        ret.registrationId = map.get("reg_id");
        ret.registrationKey = map.get("reg_key") == null ? null : Base64Util.decode(map.get("reg_key"));
        ret.registrationSecret = map.get("reg_secret");
        // A stored value that is not a decimal long makes parseLong throw NumberFormatException
        // out of this method.
        ret.deviceUserId = map.get("upload_time") == null ? 0 : Long.parseLong(map.get("upload_time"));
        ret.deviceType = map.get("device_type");
        ret.deviceName = map.get("device_name");
        ret.systemName = map.get("system_name");
        ret.systemVersion = map.get("system_version");
        ret.resolution = map.get("resolution");
        ret.macAddress = map.get("mac");
        ret.imei = map.get("imei");
        ret.udid = map.get("udid");
        ret.androidId = map.get("android_id");
        ret.appChannel = map.get("app_channel");
        return ret;
    }
}

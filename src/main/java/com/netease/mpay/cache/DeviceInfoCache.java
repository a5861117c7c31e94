/*
 * Loads and saves a game's DeviceInfo through a preferences store and a file store, keeping the
 * two in step. Reads prefer preferences and copy whichever copy is found into the other store.
 * Callers always receive a non-null DeviceInfo.
 */
package com.netease.mpay.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.BaseCache;
import com.netease.mpay.model.DeviceInfo;

public class DeviceInfoCache extends BaseCache {
    /**
     * Field initializers run after super(context, gameId) returns, so these read the inherited
     * context and key.
     */
    private DevicePrefsStore prefsStore = new DevicePrefsStore(context, key);
    private DeviceFileStore fileStore = new DeviceFileStore(context, key);

    public DeviceInfoCache(Context context, String gameId) {
        super(context, gameId);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DeviceInfo load() {
        DeviceInfo deviceInfo = prefsStore.load();
        if (deviceInfo == null) {
            deviceInfo = fileStore.load();
            if (deviceInfo != null) {
                prefsStore.save(deviceInfo);
            }
        } else {
            fileStore.save(deviceInfo);
        }
        // When neither store has data, a fresh DeviceInfo is built from context and key, and it is
        // not saved here.
        return deviceInfo == null ? new DeviceInfo(context, key) : deviceInfo;
    }

    public void save(DeviceInfo deviceInfo) {
        prefsStore.save(deviceInfo);
        fileStore.save(deviceInfo);
    }

    public void clear() {
        // Only the three registration fields are reset, and every other loaded field is written
        // back unchanged to both stores.
        DeviceInfo deviceInfo = load();
        deviceInfo.registrationKey = null;
        deviceInfo.registrationSecret = null;
        deviceInfo.registrationId = null;
        prefsStore.save(deviceInfo);
        fileStore.save(deviceInfo);
    }

    @Override
    protected byte[] encrypt(byte[] plain) {
        return null;
    }

    @Override
    protected byte[] decrypt(byte[] data) {
        return null;
    }
}

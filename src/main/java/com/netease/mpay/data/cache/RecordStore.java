package com.netease.mpay.data.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.LoginPrefsCache;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

/**
 * Named records in a game's login preferences file, each written as DevicePrefsStore writes its
 * device: encrypted bytes in Base64 beside a version marker.
 */
public class RecordStore extends LoginPrefsCache {
    public RecordStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The plain bytes of a record; null when it is absent or cannot be read back.
     */
    protected byte[] readBytes(String name) {
        // A missing name reads as the empty string, which counts as absent.
        String base64 = prefs.getString(name, "");
        byte[] content = base64 == null || base64.equals("") ? null : Base64Util.decode(base64);
        return content == null ? null : decrypt(content);
    }

    protected void writeBytes(String name, byte[] plain) {
        byte[] cipher = plain == null ? null : encrypt(plain);
        // A record that cannot be serialized or encrypted leaves the old value in place rather
        // than clearing it.
        if (cipher != null) {
            SharedPreferences.Editor editor = prefs.edit();
            // Every write marks the file as version 1.
            editor.putInt("version", 1);
            editor.putString(name, Base64Util.encode(cipher));
            // commit returns only once the value has been written to disk.
            editor.commit();
        }
    }

    protected Object read(String name) {
        return MapSerializer.deserialize(readBytes(name));
    }

    protected void write(String name, Object record) {
        writeBytes(name, MapSerializer.serialize(record));
    }

    protected void delete(String name) {
        prefs.edit().remove(name).commit();
    }
}

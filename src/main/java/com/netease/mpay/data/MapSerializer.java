/*
 * Converts objects to bytes with Java serialization and back, checks the element types of raw maps
 * and lists before an unchecked cast, and encrypts or decrypts bytes with the device key for a
 * context. Serializing and deserializing catch every exception and give null, so a caller sees a
 * failure the same way as an absent value.
 */
package com.netease.mpay.data;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.CryptoUtil;
import com.netease.mpay.widget.DeviceUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns the records' maps and lists into bytes and back, and encrypts those bytes with this
 * device's key.
 */
public class MapSerializer {
    public MapSerializer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when the object cannot be written.
     */
    public static byte[] serialize(Object object) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the stream's buffered block data; read the array before this and its
            // tail could be missing.
            out.close();
            return bytes.toByteArray();
        } catch (Exception e) {
            // For example, a field whose class is not Serializable ends here as null.
            return null;
        }
    }

    /**
     * Null for null or unreadable bytes.
     */
    public static Object deserialize(byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(data));
            // Any class can come back; callers check it with instanceof.
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            // Truncated or corrupt bytes, or a class that is not on the classpath, end here.
            return null;
        }
    }

    /**
     * Checks every key and value (null values pass) and throws ClassCastException on another
     * type; null gives null.
     */
    public static <K, V> HashMap<K, V> castMap(HashMap map, Class<K> keyClass, Class<V> valueClass) {
        if (map == null) {
            return null;
        }
        for (Object o : map.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            // Class.cast lets null through, so null keys and values pass, and the first mismatch
            // throws before the map is returned.
            keyClass.cast(entry.getKey());
            valueClass.cast(entry.getValue());
        }
        return (HashMap<K, V>) map;
    }

    public static <T> ArrayList<T> castList(ArrayList list, Class<T> itemClass) {
        if (list == null) {
            return null;
        }
        for (Object item : list) {
            itemClass.cast(item);
        }
        return (ArrayList<T>) list;
    }

    public static byte[] encrypt(byte[] data, Context context) {
        // Null input skips the device key lookup.
        return data == null ? null : CryptoUtil.encrypt(data, DeviceUtils.getDeviceKey(context));
    }

    public static byte[] decrypt(byte[] data, Context context) {
        return data == null ? null : CryptoUtil.decrypt(data, DeviceUtils.getDeviceKey(context));
    }
}

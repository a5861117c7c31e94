/*
 * Wraps one string and turns it to and from a serialized map that holds it under key "0".
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.HashMap;

public class StringHolder {
    public String value;

    public StringHolder() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public byte[] toBytes() {
        HashMap map = new HashMap();
        map.put("0", this.value);

        return MapSerializer.serialize(map);
    }

    /**
     * Returns null for bytes that are not a String-to-String map. A map without key "0" gives a
     * holder whose value is null.
     */
    public static StringHolder fromBytes(byte[] bytes) {
        StringHolder ret = null;

        try {
            HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) {
                return null;
            }

            ret = new StringHolder();

            ret.value = (String) map.remove("0");
        } catch (ClassCastException e) {
            return ret;
        }

        return ret;
    }
}

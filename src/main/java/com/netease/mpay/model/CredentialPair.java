/*
 * Holds two strings and turns them to and from a serialized String-to-String map.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.HashMap;

public class CredentialPair {
    public String first;
    public String second;

    public CredentialPair() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * second is written under "0" and first under "1". fromBytes reads the same swapped mapping,
     * so the two must stay in step.
     */
    public byte[] toBytes() {
        HashMap map = new HashMap();
        map.put("0", this.second);
        map.put("1", this.first);
        return MapSerializer.serialize(map);
    }

    /**
     * Returns null for bytes that are not a String-to-String map. A missing key leaves that field
     * null.
     */
    public static CredentialPair fromBytes(byte[] bytes) {
        CredentialPair ret = null;

        try {
            HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) {
                return null;
            }

            ret = new CredentialPair();

            ret.second = (String) map.remove("0");
            ret.first = (String) map.remove("1");
        } catch (ClassCastException e) {
            return ret;
        }

        return ret;
    }
}

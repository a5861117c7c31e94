/*
 * Holds a pattern, a url and free-form extra string fields, all written into one serialized
 * String-to-String map.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.HashMap;

public class UrlRule {
    public String pattern;
    public String url;

    public HashMap extras;

    public UrlRule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Extras are added first, so pattern and url overwrite any extras entries with those names. An
     * extras key "url", for example, is lost on the way out.
     */
    public byte[] toBytes() {
        HashMap map = new HashMap();

        if (extras != null) {
            map.putAll(extras);
        }
        map.put("pattern", this.pattern);
        map.put("url", this.url);

        return MapSerializer.serialize(map);
    }

    /**
     * pattern and url are removed before the rest of the map becomes extras, so a round trip keeps
     * the extras without duplicating those two keys. Bytes that are not a String-to-String map
     * return null.
     */
    public static UrlRule fromBytes(byte[] bytes) {
        UrlRule ret = null;

        try {
            HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) {
                return null;
            }

            ret = new UrlRule();

            ret.pattern = (String) map.remove("pattern");
            ret.url = (String) map.remove("url");

            ret.extras = map;
        } catch (ClassCastException e) {
            return ret;
        }

        return ret;
    }
}

/*
 * Holds one cached string with its owner, signature and update and expiry times. It converts to
 * and from bytes through a string map keyed "0" to "4". fromBytes returns null when the data does
 * not deserialize to a String map.
 */
package com.netease.mpay.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.HashMap;

public class CacheEntry {
    public String content;
    public String owner;
    public String sign;
    public long updateTime;
    public long expireTime;

    public CacheEntry() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CacheEntry fromBytes(byte[] data) {
        CacheEntry entry = null;
        HashMap<String, String> map;
        try{
            // A ClassCastException from the cast returns entry, which is still null at this point.
            map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(data), String.class, String.class);
            if (map == null) {
                return null;
            }
        }catch(ClassCastException e){
            return entry;
        }
        entry = new CacheEntry();
        entry.content = map.remove("0");
        entry.owner = map.remove("1");
        entry.sign = map.remove("2");
        String update = map.remove("3");
        // The times are stored as decimal strings and parsed back here with Long.valueOf.
        entry.updateTime = Long.valueOf(update!=null?String.valueOf(update):update);
        String expire = map.remove("4");
        entry.expireTime = Long.valueOf(expire!=null?String.valueOf(expire):expire);
        return entry;
    }

    public boolean isExpired() {
        // Equal times already count as expired, as with updateTime 100 and expireTime 100. An
        // invalid entry is expired whatever its times are.
        return !isValid() || updateTime >= expireTime;
    }

    public boolean isValid() {
        // Valid needs non-empty content and a positive updateTime, so a default entry with
        // updateTime 0 is invalid.
        return !TextUtils.isEmpty(content) && updateTime > 0;
    }

    public byte[] toBytes() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("0", content);
        map.put("1", owner);
        map.put("2", sign);
        map.put("3", String.valueOf(updateTime));
        map.put("4", String.valueOf(expireTime));
        byte[] data = MapSerializer.serialize(map);
        return data;
    }
}

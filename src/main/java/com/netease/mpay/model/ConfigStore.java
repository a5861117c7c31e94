/*
 * Keeps a map from string keys to Flag records (pinned, enabled, version) and turns it to and from
 * bytes in two layers. Each Flag becomes its own serialized map, which is Base64-encoded and
 * stored as a string value in an outer serialized map under the entry key. mergeFrom folds another
 * store into this one entry by entry, and keeps the stored pinned state when the incoming entry is
 * not newer. getEntry and disable read and change entries in place.
 */
package com.netease.mpay.model;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ConfigStore {
    /**
     * Raw map from String key to Flag. fromBytes may put null values here when an inner Flag fails
     * to decode, and toBytes leaves those out.
     */
    public HashMap entries = new HashMap();

    public ConfigStore() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Flag {
        public boolean pinned;
        public boolean enabled;
        public long version;

        /**
         * Defaults for an entry not yet seen: not pinned, enabled, version -1. Any received
         * version of 0 or more therefore counts as newer in mergeEntry.
         */
        public Flag() {
            this.pinned = false;
            this.enabled = true;
            this.version = -1;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * A JSON entry marks the flag pinned, and missing fields fall back to optBoolean's false
         * and optLong's 0. With a null entry the fields keep Java defaults (false, false, 0), not
         * the values of the no-arg constructor.
         */
        public Flag(JSONObject entry) {
            if (entry != null) {
                this.pinned = true;
                this.enabled = entry.optBoolean("enabled");
                this.version = entry.optLong("version");
            }
        }

        /**
         * Encodes as a map with string keys "1" pinned, "2" enabled and "3" version, with booleans
         * written as "1" or "0". fromBytes reads the same keys, so both must change together.
         */
        public byte[] toBytes() {
            HashMap map = new HashMap();
            map.put("1", this.pinned ? "1" : "0");
            map.put("2", this.enabled ? "1" : "0");
            map.put("3", String.valueOf(this.version));

            return MapSerializer.serialize(map);
        }

        /**
         * Returns null when the bytes do not deserialize to a String-to-String map. A missing key
         * gives false for both booleans and 0 for version, so a map holding only "3"->"7" yields
         * pinned false, enabled false, version 7.
         */
        public static Flag fromBytes(byte[] bytes) {
            Flag ret = null;

            try {
                HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
                if (map == null) { return ret; }

                ret = new Flag();

                String pinned = (String) map.remove("1");
                ret.pinned = pinned != null ? pinned.equals("1") : false;

                String enabled = (String) map.remove("2");
                ret.enabled = enabled != null ? enabled.equals("1") : false;

                String version = (String) map.remove("3");
                ret.version = Long.valueOf(version != null ? version : "0").longValue();
            } catch (ClassCastException e) {
                return ret;
            }

            return ret;
        }
    }

    /**
     * Null flags are skipped, so a store read back holds only the keys that had a value.
     */
    public byte[] toBytes() {
        HashMap map = new HashMap();

        if (this.entries != null) {
            for (Map.Entry entry : (Set<Map.Entry>) this.entries.entrySet()) {
                Flag v = (Flag) entry.getValue();
                if (v != null) {
                    map.put(entry.getKey(), Base64Util.encode(v.toBytes()));
                }
            }
        }

        return MapSerializer.serialize(map);
    }

    /**
     * Returns null if the outer map cannot be read. An inner value that fails to decode is stored
     * as a null Flag under its key.
     */
    public static ConfigStore fromBytes(byte[] bytes) {
        ConfigStore ret = null;

        try {
            HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) { return ret; }

            ret = new ConfigStore();

            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                ret.entries.put(entry.getKey(), Flag.fromBytes(Base64Util.decode((String) entry.getValue())));
            }
        } catch (ClassCastException e) {
            return ret;
        }

        return ret;
    }

    /**
     * Ignores null values and null or empty keys. The incoming Flag object itself is stored, and
     * on the pinned copy it is changed, so after mergeFrom both stores share it. Example: a stored
     * version 5 that is pinned, merged with an incoming unpinned version 5, stays pinned; an
     * incoming version 6 keeps its own pinned value.
     */
    private void mergeEntry(String key, Flag value) {
        if (value != null && !TextUtils.isEmpty(key)) {
            Flag old = (Flag) this.entries.get(key);

            // an incoming entry that is not newer keeps the stored pinned state
            if (old != null && old.version >= value.version) {
                value.pinned = old.pinned;
            }

            this.entries.put(key, value);
        }
    }

    public Flag getEntry(String key) {
        if (this.entries != null) {
            return (Flag) this.entries.get(key);
        }

        return null;
    }

    /**
     * Clears only pinned, leaving enabled and version as they are; an absent key does nothing.
     */
    public void disable(String key) {
        Flag flag = getEntry(key);
        if (flag != null) {
            flag.pinned = false;
        }
    }

    /**
     * Returns silently when either map is missing. Each incoming key goes through mergeEntry,
     * which replaces the stored object.
     */
    public void mergeFrom(ConfigStore other) {
        if (this.entries == null || other == null || other.entries == null) return;

        for (Map.Entry entry : (Set<Map.Entry>) other.entries.entrySet()) {
            mergeEntry((String) entry.getKey(), (Flag) entry.getValue());
        }
    }
}

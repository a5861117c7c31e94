/*
 * Turns a list of key/value/tag/timestamp entries into one String-to-String map and back. Each
 * field gets a one-character prefix ("0" key, "1" value, "2" timestamp, "3" tag) followed by the
 * entry's index, so entry 12's key is stored under "012".
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.MapSerializer;

import java.util.ArrayList;
import java.util.HashMap;

public class IndexedEntries {
    public static class IndexedEntry {
        public String key;
        public String value;
        public String tag;
        public long timestamp;

        public IndexedEntry() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public ArrayList<IndexedEntry> items = new ArrayList<IndexedEntry>();

    public IndexedEntries() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null if the bytes are not a String-to-String map. The entry count is the map size
     * divided by four, so 9 keys yield 2 entries and the leftover key is ignored. A missing
     * timestamp key makes Long.valueOf throw NumberFormatException.
     */
    public static IndexedEntries fromBytes(byte[] bytes) {
        IndexedEntries ret = null;

        try {
            HashMap map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) {
                return null;
            }

            ret = new IndexedEntries();

            // each entry is stored under four keys
            int n = map.size() / 4;
            for (int i = 0; i < n; i++) {
                IndexedEntry e = new IndexedEntry();
                e.key = (String) map.remove("0" + i);
                e.value = (String) map.remove("1" + i);
                e.timestamp = Long.valueOf((String) map.remove("2" + i)).longValue();
                e.tag = (String) map.remove("3" + i);

                ret.items.add(e);
            }
        } catch (ClassCastException e) {
            return ret;
        }

        return ret;
    }

    /**
     * Returns null when items is null. An empty list serializes to an empty map, which fromBytes
     * reads back as no entries.
     */
    public byte[] toBytes() {
        if (this.items == null) {
            return null;
        }

        HashMap map = new HashMap();

        int n = this.items.size();
        for (int i = 0; i < n; i++) {
            IndexedEntry entry = this.items.get(i);
            map.put("0" + i, entry.key);
            map.put("1" + i, entry.value);
            map.put("2" + i, String.valueOf(entry.timestamp));
            map.put("3" + i, entry.tag);
        }

        return MapSerializer.serialize(map);
    }
}

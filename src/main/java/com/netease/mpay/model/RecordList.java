/*
 * Stores a list of DeviceInfo records in two layers. Each record's bytes go into a list, and that
 * list's serialized form is Base64-encoded under key "0" of an outer String-to-String map.
 * fromBytes needs a Context and username, which it passes to DeviceInfo.fromBytes for each stored
 * record.
 */
package com.netease.mpay.model;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.Logger;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

import java.util.ArrayList;
import java.util.HashMap;

public class RecordList {
    public ArrayList records;

    public RecordList() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A null records list writes an empty inner list, which reads back as an empty, non-null
     * records list.
     */
    public byte[] toBytes() {
        ArrayList encryptedRecords = new ArrayList();
        if (this.records != null) {
            for (DeviceInfo record : (ArrayList<DeviceInfo>) this.records) {
                encryptedRecords.add(record.toBytes());
            }
        }

        HashMap map = new HashMap();
        map.put("0", Base64Util.encode(MapSerializer.serialize(encryptedRecords)));

        return MapSerializer.serialize(map);
    }

    /**
     * Returns null when the outer map cannot be read, and logs a NullPointerException raised
     * there. Past that point, an unreadable inner list yields an empty records list. Records for
     * which DeviceInfo.fromBytes returns null are left out rather than failing the whole list.
     */
    public static RecordList fromBytes(Context context, String username, byte[] bytes) {
        RecordList ret = null;
        HashMap map;

        try {
            map = MapSerializer.castMap((HashMap) MapSerializer.deserialize(bytes), String.class, String.class);
            if (map == null) { return ret; }
        } catch (ClassCastException e) {
            return ret;
        } catch (NullPointerException e) {
            Logger.log(e);
            return ret;
        }

        ret = new RecordList();

        ArrayList encryptedRecords = null;
        try {
            encryptedRecords = MapSerializer.castList((ArrayList) MapSerializer.deserialize(Base64Util.decode((String) map.remove("0"))), byte[].class);
        } catch (ClassCastException e) {}

        ret.records = new ArrayList();

        if (encryptedRecords != null) {
            for (Object obj : encryptedRecords) {
                DeviceInfo record = DeviceInfo.fromBytes(context, username, (byte[]) obj);
                if (record != null) {
                    ret.records.add(record);
                }
            }
        }

        return ret;
    }
}

/*
 * Holds one ReadRecord under "read_record": save replaces it, and clear removes the entry so the
 * next get starts empty.
 */
package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.ReadRecord;

/**
 * The recent read failures that ReadLimitCallback counts.
 */
public class ReadRecordStore extends RecordStore {
    public ReadRecordStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null.
     */
    public ReadRecord get() {
        Object stored = read("read_record");
        // An absent, unreadable or other-typed value gives a fresh record.
        return stored instanceof ReadRecord ? (ReadRecord) stored : new ReadRecord();
    }

    public void save(ReadRecord record) {
        write("read_record", record);
    }

    public void clear() {
        delete("read_record");
    }
}

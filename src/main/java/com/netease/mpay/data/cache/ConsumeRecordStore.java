/*
 * Keeps one ConsumeRecord under the name "consume" in the inherited record store; save overwrites
 * it.
 */
package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.ConsumeRecord;

/**
 * What was paid through Alipay on this device.
 */
public class ConsumeRecordStore extends RecordStore {
    public ConsumeRecordStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null.
     */
    public ConsumeRecord load() {
        Object stored = read("consume");
        // An absent, unreadable or other-typed value gives a fresh record.
        return stored instanceof ConsumeRecord ? (ConsumeRecord) stored : new ConsumeRecord();
    }

    public void save(ConsumeRecord record) {
        write("consume", record);
    }
}

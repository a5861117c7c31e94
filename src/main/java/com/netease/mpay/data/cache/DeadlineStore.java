package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.model.DeadlineRecord;

/**
 * The deadline of each deadline-type account, by uid.
 */
public class DeadlineStore extends RecordStore {
    public DeadlineStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null; an account without a stored deadline gets an empty record.
     */
    public DeadlineRecord get(String uid) {
        // There is one record per uid. A null uid maps to the name deadline_null.
        Object stored = read("deadline_" + uid);
        return stored instanceof DeadlineRecord ? (DeadlineRecord) stored : new DeadlineRecord();
    }

    public void put(String uid, DeadlineRecord record) {
        write("deadline_" + uid, record);
    }
}

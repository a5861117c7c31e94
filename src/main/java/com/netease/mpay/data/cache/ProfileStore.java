/*
 * Writes or deletes each account's profile under "profile_" plus its uid in the inherited record
 * store; save accepts any object.
 */
package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * The profile kept for each account, by uid.
 */
public class ProfileStore extends RecordStore {
    public ProfileStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void save(String uid, Object profile) {
        write("profile_" + uid, profile);
    }

    public void remove(String uid) {
        delete("profile_" + uid);
    }
}

/*
 * Keeps two entries of one game through RecordStore: the user name, as StringHolder bytes under
 * "name", and the user state, as an object under "state". Each load returns null when nothing is
 * stored, and loadState also returns null when the stored object is not a UserState, so a wrong
 * type never reaches the caller.
 */
package com.netease.mpay.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.cache.RecordStore;
import com.netease.mpay.model.StringHolder;
import com.netease.mpay.model.UserState;

/**
 * The user name and state that AccountCache keeps in the game's preferences file.
 */
public class UserInfoStore extends RecordStore {
    public UserInfoStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void saveName(StringHolder holder) {
        writeBytes("name", holder.toBytes());
    }

    public StringHolder loadName() {
        byte[] bytes = readBytes("name");
        // fromBytes is only called on bytes that were actually read.
        return bytes == null ? null : StringHolder.fromBytes(bytes);
    }

    public void clearName() {
        delete("name");
    }

    public void saveState(UserState state) {
        write("state", state);
    }

    public UserState loadState() {
        Object stored = read("state");
        return stored instanceof UserState ? (UserState) stored : null;
    }

    public void clearState() {
        delete("state");
    }
}

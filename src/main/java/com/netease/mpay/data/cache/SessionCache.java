package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import java.io.Serializable;

/**
 * The session the mobile account server keeps for the last mobile login.
 */
public class SessionCache extends RecordStore {
    public SessionCache(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class SessionInfo implements Serializable {
        /**
         * Fixed so that stored sessions still deserialize. Changing it makes the old ones read as
         * absent.
         */
        private static final long serialVersionUID = 1L;

        public String uid;
        public String sessionKey;

        public SessionInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Never null; without a stored session the key is null.
     */
    public SessionInfo getEntry() {
        Object stored = read("session");
        // A missing or unreadable session gives an empty one with a null uid.
        return stored instanceof SessionInfo ? (SessionInfo) stored : new SessionInfo();
    }

    /**
     * Drops the session when it belongs to this uid.
     */
    public void remove(String uid) {
        // Only the owner's uid clears it. Logging out another account keeps this session.
        if (uid != null && uid.equals(getEntry().uid)) {
            delete("session");
        }
    }
}

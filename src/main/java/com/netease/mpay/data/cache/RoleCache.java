package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import java.util.Map;

/**
 * Which roles of which account were uploaded already; a role is its role id and host id.
 */
public class RoleCache extends RecordStore {
    public RoleCache(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean isUploaded(String uid, Map roleInfo) {
        // Any readable stored value counts, and the value itself is not checked.
        return read(name(uid, roleInfo)) != null;
    }

    public void markUploaded(String uid, Map roleInfo) {
        write(name(uid, roleInfo), Boolean.TRUE);
    }

    private static String name(String uid, Map roleInfo) {
        // A missing role_id or host_id becomes the text null in the name, e.g. role_u1_null_7.
        return "role_" + uid + "_" + roleInfo.get("role_id") + "_" + roleInfo.get("host_id");
    }
}

package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * The hint the last guest login got from the server, sent with the next guest login.
 */
public class LoginHintStore extends RecordStore {
    public LoginHintStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String get() {
        // Null when no hint is stored or it cannot be read. A stored value that is not a String
        // throws ClassCastException.
        return (String) read("login_hint");
    }

    public void save(String hint) {
        write("login_hint", hint);
    }

    public void clear() {
        delete("login_hint");
    }
}

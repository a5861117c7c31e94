package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.storage.model.MailRecord;

/**
 * The mail state of each user, by name.
 */
public class MailStore extends RecordStore {
    public MailStore(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Null when nothing is stored for the name.
     */
    public MailRecord findMail(String name) {
        // Keyed by name, so a null name maps to mail_null.
        Object stored = read("mail_" + name);
        return stored instanceof MailRecord ? (MailRecord) stored : null;
    }

    public void saveMail(String name, MailRecord mail) {
        write("mail_" + name, mail);
    }
}

package com.netease.mpay.data.cache;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.CacheEntry;

/**
 * The play-time report not sent yet: account, role and server in content, owner and sign.
 */
public class ReportCache extends RecordStore {
    public ReportCache(Context context, String key) {
        super(context, key);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never null; with nothing stored the entry is empty, which counts as expired.
     */
    public CacheEntry load() {
        byte[] bytes = readBytes("report");
        CacheEntry entry = bytes == null ? null : CacheEntry.fromBytes(bytes);
        return entry == null ? new CacheEntry() : entry;
    }

    public void save(String account, String role, String server, long start) {
        CacheEntry entry = new CacheEntry();
        // The entry's fields are reused: content holds the account, owner the role and sign the
        // server.
        entry.content = account;
        entry.owner = role;
        entry.sign = server;
        entry.updateTime = start;
        // Expiry starts at the start time, and extend moves it to the latest end.
        entry.expireTime = start;
        writeBytes("report", entry.toBytes());
    }

    // the session kept so far ran until end
    public void extend(long end) {
        CacheEntry entry = load();
        // An entry that is not valid, such as the empty one, is left alone, so extend never
        // creates a report.
        if (entry.isValid()) {
            entry.expireTime = end;
            writeBytes("report", entry.toBytes());
        }
    }

    public void clear() {
        delete("report");
    }
}

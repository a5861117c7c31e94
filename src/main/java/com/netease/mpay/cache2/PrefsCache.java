/*
 * Base for caches kept in private SharedPreferences, one file per key. Each file name is a prefix
 * string resource followed by the Base64 of the key's digest. Encryption goes through
 * MapSerializer, and migratePrefs renames an older preference XML file to the per-key name.
 */
package com.netease.mpay.cache2;

import android.content.Context;
import android.content.SharedPreferences;

import com.netease.mpay.Logger;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

import java.io.File;

abstract public class PrefsCache extends BaseCache {
    protected SharedPreferences prefs;

    protected PrefsCache(Context context, String key, int prefsfmt) {
        super(context, key);
        // The passed context only resolves the prefix string; the preferences themselves open
        // through the stored context.
        prefs = this.context.getSharedPreferences(prefsFileName(context, key, prefsfmt), Context.MODE_PRIVATE);
        Logger.log("");
    }

    private static String prefsFileName(Context context, String key, int prefsfmt) {
        // The key is hashed, so the raw key text never appears in the file name.
        byte[] keyDigest = Base64Util.digest(key.getBytes());
        return context.getString(prefsfmt)
                + Base64Util.encode(keyDigest);
    }

    @Override
    protected byte[] encrypt(byte[] source) {
        return MapSerializer.encrypt(source, context);
    }

    @Override
    protected byte[] decrypt(byte[] source) {
        return MapSerializer.decrypt(source, context);
    }

    protected static void migratePrefs(Context context, String key, int prefPrefix, String oldName) {
        String prefsDir;
        try {
            // Builds the shared_prefs path from the parent of the files directory; a null along
            // the way ends the migration quietly.
            prefsDir = context.getFilesDir().getParent() + "/shared_prefs/";
        } catch (NullPointerException e) {
            Logger.logError(e);
            return;
        }

        File f1 = new File(prefsDir + oldName + ".xml");
        File f2 = new File(prefsDir + prefsFileName(context, key, prefPrefix) + ".xml");
        // Renames only when the per-key file is absent, so existing data is never overwritten and
        // repeated calls do nothing.
        if (f1.exists() && !f2.exists()) {
            f1.renameTo(f2);
        }
    }
}

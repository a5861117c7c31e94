/*
 * Preferences cache whose per-key file name uses the extra prefix. Its helper renames the older
 * single extra preferences file to that per-key name.
 */
package com.netease.mpay.cache2;

import android.content.Context;

import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.R;

public class ExtraPrefsCache extends PrefsCache {

    protected ExtraPrefsCache(Context context, String key) {
        super(context, key, R.string.netease_mpay__extra_shared_preference_file_key_prefix);
    }

    public static void migrateExtraPrefs(Context context, String key) {
        String oldName;
        // Test mode picks the sandbox name of the old file, so each mode migrates its own file.
        if (AppConfig.testEnabled) {
            oldName = context.getString(R.string.netease_mpay__extra_shared_preference_file_key_sandbox);
        } else {
            oldName = context.getString(R.string.netease_mpay__extra_shared_preference_file_key);
        }

        int prefPrefix = R.string.netease_mpay__extra_shared_preference_file_key_prefix;
        migratePrefs(context, key, prefPrefix, oldName);
    }

}

/*
 * Preferences cache for login data in a per-key file under the login prefix. Its helper renames
 * the older shared login preferences file to that per-key name.
 */
package com.netease.mpay.cache2;

import android.content.Context;

import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.R;

public class LoginPrefsCache extends PrefsCache {

    protected LoginPrefsCache(Context context, String key) {
        super(context, key, R.string.netease_mpay__login_shared_preference_file_key_prefix);
    }

    public static void migrateLoginPrefs(Context context, String key) {
        String oldName;
        // In test mode the sandbox variant of the old file name is migrated instead of the normal
        // one.
        if (AppConfig.testEnabled) {
            oldName = context.getString(R.string.netease_mpay__login_shared_preference_file_key_sandbox);
        } else {
            oldName = context.getString(R.string.netease_mpay__login_shared_preference_file_key);
        }

        int prefPrefix = R.string.netease_mpay__login_shared_preference_file_key_prefix;
        migratePrefs(context, key, prefPrefix, oldName);
    }

}

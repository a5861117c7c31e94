/*
 * Preferences cache whose per-key file name uses the login-message prefix.
 */
package com.netease.mpay.cache2;

import android.content.Context;

import com.netease.mpay.widget.R;

public class LoginMessagePrefsCache extends PrefsCache {

    protected LoginMessagePrefsCache(Context context, String key) {
        super(context, key, R.string.netease_mpay__login_message_shared_preference_file_key_prefix);
    }
}

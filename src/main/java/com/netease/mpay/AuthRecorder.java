package com.netease.mpay;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;

import java.util.HashMap;

/**
 * Keeps what a login returned about the account (its login type, the user type it logged in
 * under, and the two profile values the game's User gets) in the game's profile store, by
 * account; removing the account drops it again.
 */
public class AuthRecorder {
    final Context context;
    final String gameId;
    final String account;
    final int loginType;
    final String userType;

    public AuthRecorder(Context context, String gameId, String account, int loginType, String userType) {
        this.context = context;
        this.gameId = gameId;
        this.account = account;
        this.loginType = loginType;
        this.userType = userType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void record(String first, String second) {
        // Keys "0" to "3" hold the login type, the user type and the two profile values, in that
        // order.
        HashMap<String, String> profile = new HashMap<String, String>();
        // The login type is kept as decimal text.
        profile.put("0", String.valueOf(loginType));
        profile.put("1", userType);
        profile.put("2", first);
        profile.put("3", second);
        new LocalAccountStore(context, gameId).profiles().save(account, profile);
    }

    /**
     * Records, then greets the user with the message, if any.
     */
    public void record(String first, String second, String message) {
        record(first, second);
        // Toast needs a thread with a Looper, so call this on the main thread.
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * This does the same as record without a message.
     */
    public void save(String first, String second) {
        record(first, second);
    }

    // a login that returned no profile values
    public void save() {
        // The two values are stored as nulls, and the type fields are still kept.
        record(null, null);
    }
}

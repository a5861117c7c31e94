package com.netease.mpay.task;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.LoginMessagePrefsCache;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.widget.Base64Util;

import java.util.ArrayList;

/**
 * Loads a user's game messages. The messages kept on the device are the history: a list stored
 * per user type in the game's login-message preferences.
 */
public class HistoryTask {

    public enum Mode {
        FETCH_HISTORY_LOCAL
    }

    public interface Callback {
        void onFetched(ArrayList messages);
    }

    static class MessageCache extends LoginMessagePrefsCache {
        MessageCache(Context context, String key) {
            super(context, key);
        }

        // an empty list when nothing, or nothing readable, is stored
        ArrayList load(String userType) {
            String stored = prefs.getString(userType, null);
            Object list = stored == null ? null : MapSerializer.deserialize(decrypt(Base64Util.decode(stored)));
            return list instanceof ArrayList ? (ArrayList) list : new ArrayList();
        }
    }

    private Activity activity;
    private String account;
    private String userType;
    private Callback callback;
    private ArrayList messages;

    public HistoryTask(Activity activity, String account, String userType, Mode mode, Callback callback) {
        this.activity = activity;
        this.account = account;
        this.userType = userType;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public HistoryTask prepare() {
        // the one mode: what is kept on the device
        messages = new MessageCache(activity, account).load(userType);
        return this;
    }

    public void run() {
        if (callback != null) {
            callback.onFetched(messages != null ? messages : new ArrayList());
        }
    }
}

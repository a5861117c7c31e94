/*
 * Single shared coordinator that merges config fetches per game id. getInstance resets the stored
 * configs the first time each game id is seen. fetchConfig registers the caller's listener,
 * optionally shows a progress dialog, and starts a SyncConfigTask only when none is already
 * pending for that id. ConfigFetchCallback later clears the pending key, dismisses the dialog and
 * notifies every waiting listener. The dialog, the listener map and the pending set are
 * package-visible because that callback uses them.
 */
package com.netease.mpay;

import android.app.Activity;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.task.SyncConfigTask;
import com.netease.mpay.widget.ProgressDialog;
import com.netease.mpay.widget.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

public class ConfigFetchManager {
    private static ConfigFetchManager instance;
    /**
     * Game ids whose stored configs have already been reset by this instance.
     */
    private HashMap loadedKeys;
    ProgressDialog progressDialog;
    PendingCallbackMap callbacks;
    PendingKeySet pendingKeys;

    private ConfigFetchManager() {
        loadedKeys = new HashMap();
        callbacks = new PendingCallbackMap();
        pendingKeys = new PendingKeySet();
    }

    public static ConfigFetchManager getInstance(Activity activity, String gameId) {
        if (instance == null)
            instance = new ConfigFetchManager();

        // The stored configs for a game id are reset only the first time that id is requested from
        // this instance.
        if (!instance.loadedKeys.containsKey(gameId)) {
            instance.loadedKeys.put(gameId, true);
            LocalAccountStore accountStore = new LocalAccountStore(activity, gameId);
            accountStore.configs().reset();
        }

        return instance;
    }

    /**
     * Drops the shared instance; the next getInstance builds a new one with no loaded keys, so
     * each game id's configs are reset again.
     */
    public void reset() {
        if (instance != null) {
            instance.loadedKeys = null;
        }
        instance = null;
    }

    public void fetchConfig(Activity activity, String gameId, boolean showPgrogress, SyncConfigTask.SyncCallback callback) {

        if (showPgrogress) {
            // Only one dialog reference is kept; a second progress request dismisses the earlier
            // dialog before replacing the field.
            if (progressDialog != null)
                progressDialog.dismiss();
            progressDialog = ProgressDialog.create(activity, R.layout.netease_mpay__login_progress_dialog, R.id.netease_mpay__login_text,
                    activity.getResources().getString(R.string.netease_mpay__login_fetch_config_in_progress), false);
            progressDialog.show();
        }

        synchronized (callbacks) {
            // The listener is registered before the pending check, so a caller that joins a
            // running fetch still gets its result.
            callbacks.addListener(gameId, callback);
        }

        // Only one fetch runs per game id; later callers just wait for its result.
        synchronized (pendingKeys) {
            if (pendingKeys.hasKey(gameId))
                return;
            pendingKeys.addKey(gameId);
        }

        (new SyncConfigTask(activity, gameId, new ConfigFetchCallback(this, gameId))).start();
    }

    public void prefetchConfig(Activity activity, String gameId) {
        // A prefetch shows no dialog and passes a null listener, which addListener ignores, so the
        // result only reaches other waiting callers.
        fetchConfig(activity, gameId, false, null);
    }

    class PendingCallbackMap {
        HashMap listeners = new HashMap();

        ArrayList getListeners(String key) {
            return (ArrayList) listeners.get(key);
        }

        ArrayList removeListeners(String key) {
            return (ArrayList) listeners.remove(key);
        }

        void addListener(String key, SyncConfigTask.SyncCallback listener) {
            if (listener != null) {
                // Appends to the existing list for the key or starts a new one; listeners for
                // different game ids are kept apart.
                ArrayList list = (ArrayList) listeners.get(key);
                if (list == null)
                    list = new ArrayList();
                list.add(listener);
                listeners.put(key, list);
            }
        }
    }

    class PendingKeySet {
        /**
         * An ordered list kept free of duplicates by the check in addKey.
         */
        LinkedList keys = new LinkedList();

        void addKey(String key) {
            if (!hasKey(key))
                keys.add(key);
        }

        void removeKey(String key) {
            keys.remove(key);
        }

        boolean hasKey(String key) {
            return keys.contains(key);
        }
    }

}

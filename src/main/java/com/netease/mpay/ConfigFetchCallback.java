/*
 * Completion handler for one config sync of one game id, shared by every caller waiting on it. On
 * success or error it clears the pending key and dismisses the manager's progress dialog. Then it
 * takes and removes all listeners registered under the key and forwards the same outcome to each
 * one. Because the listeners are removed before they are called, a fetch requested afterwards
 * registers fresh listeners and starts a new task.
 */
package com.netease.mpay;

import com.netease.mpay.task.SyncConfigTask;

import java.util.ArrayList;
import java.util.Iterator;

class ConfigFetchCallback implements SyncConfigTask.SyncCallback {

    final ConfigFetchManager outer;
    final String key;

    ConfigFetchCallback(ConfigFetchManager outer, String key) {
        this.outer = outer;
        this.key = key;
    }

    private ArrayList takeListeners(String key) {
        ArrayList listeners;
        synchronized (outer.pendingKeys) {
            // The key is cleared before the listeners run, so a listener that calls fetchConfig
            // again starts a new sync instead of being queued behind this one.
            outer.pendingKeys.removeKey(key);
        }
        if (outer.progressDialog != null && outer.progressDialog.isShowing()) {
            outer.progressDialog.dismiss();
            outer.progressDialog = null;
        }
        synchronized (outer.callbacks) {
            // Reading and removing happen under one lock, so a listener added by another thread
            // cannot slip in between and be lost.
            listeners = outer.callbacks.getListeners(key);
            outer.callbacks.removeListeners(key);
        }
        return listeners;
    }

    @Override
    public void onSuccess() {
        ArrayList listeners = takeListeners(key);
        if (listeners != null)
            for (Iterator i = listeners.iterator(); i.hasNext(); ((SyncConfigTask.SyncCallback) i.next()).onSuccess()) ;
    }

    @Override
    public void onError(SyncConfigTask.ErrorKind errKind, String reason) {
        ArrayList listeners = takeListeners(key);
        if (listeners != null)
            for (Iterator i = listeners.iterator(); i.hasNext(); ((SyncConfigTask.SyncCallback) i.next()).onError(errKind, reason)) ;
    }
}

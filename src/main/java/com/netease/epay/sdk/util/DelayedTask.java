/*
 * Waits a given time on a background thread, then calls TaskCallback.onDelayFinished once. An
 * interrupt cuts the wait short, yet the callback still runs.
 */
package com.netease.epay.sdk.util;

import com.netease.epay.sdk.net.BaseAsyncTask;

/**
 * Waits on a worker thread, then calls back on the main thread.
 */
public class DelayedTask extends BaseAsyncTask {
    private final int millis;
    private final TaskCallback callback;

    public DelayedTask(int millis, TaskCallback callback) {
        this.millis = millis;
        this.callback = callback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag and falls through to return, so the callback comes early
            // rather than never.
            Thread.currentThread().interrupt();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        callback.onDelayFinished();
    }
}

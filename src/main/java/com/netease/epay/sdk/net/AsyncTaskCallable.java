/*
 * Runs the wrapped task's doInBackground with the params field inherited from WorkerTask, on a
 * worker thread whose priority it raises first.
 */
package com.netease.epay.sdk.net;

import android.os.Process;

class AsyncTaskCallable extends WorkerTask {
    final BaseAsyncTask task;

    AsyncTaskCallable(BaseAsyncTask task) {
        this.task = task;
    }

    @Override
    public Object call() {
        // On Android a lower priority value is more favorable, so -2 runs ahead of the default of
        // 0.
        Process.setThreadPriority(-2);
        return this.task.doInBackground(this.params);
    }
}

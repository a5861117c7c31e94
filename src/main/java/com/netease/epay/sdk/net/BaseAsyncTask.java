/*
 * Worker threads come from one shared cached pool and results reach the main thread through one
 * shared handler; the status field is what limits each instance to a single execute call.
 */
package com.netease.epay.sdk.net;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Runs doInBackground on a worker thread and onPostExecute on the main thread, once per task.
 */
public abstract class BaseAsyncTask {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new NamedThreadFactory());
    private static final Handler MAIN = new ResultHandler();

    private volatile AsyncTaskStatus status = AsyncTaskStatus.PENDING;

    protected abstract Object doInBackground(Object... params);

    protected void onPostExecute(Object result) {
    }

    public final BaseAsyncTask execute(Object... params) {
        // A status that falls in the running or already-executed case throws, so a new instance is
        // needed for each run.
        switch (EnumSwitchMap.$SwitchMap$com$netease$epay$sdk$net$AsyncTaskStatus[status.ordinal()]) {
            case 1:
                throw new IllegalStateException("Cannot execute task: the task is already running.");
            case 2:
                throw new IllegalStateException("Cannot execute task: the task has already been executed");
        }
        // Set before the work is queued, so a second execute from any thread is refused at once.
        status = AsyncTaskStatus.RUNNING;
        final AsyncTaskCallable worker = new AsyncTaskCallable(this);
        worker.params = params;
        EXECUTOR.execute(new FutureTask<Object>(worker) {
            @Override
            protected void done() {
                Object result = null;
                try {
                    // A failure in the background work is printed and delivered as a null result,
                    // so onPostExecute still runs once.
                    result = get();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                MAIN.obtainMessage(1, new TaskParams(BaseAsyncTask.this, result)).sendToTarget();
            }
        });
        return this;
    }

    private static class ResultHandler extends Handler {
        ResultHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            TaskParams done = (TaskParams) msg.obj;
            // Status turns FINISHED on the main thread just before onPostExecute, so the task is
            // refused a rerun even if the callback throws.
            done.task.status = AsyncTaskStatus.FINISHED;
            done.task.onPostExecute(done.params[0]);
        }
    }
}

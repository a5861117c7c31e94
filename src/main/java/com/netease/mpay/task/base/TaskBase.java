/*
 * Renames ServerTask's two hooks: process does the work on the worker thread, and handleResult
 * receives the outcome on the main thread. Both base hooks are final here, so subclasses must use
 * the new names.
 */
package com.netease.mpay.task.base;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.task.base.result.TaskResult;

/**
 * A ServerTask whose work and result hooks go by the names process and handleResult.
 */
public abstract class TaskBase extends ServerTask {

    protected TaskBase(Activity activity, String gameId, String userAccount, ResultCallback callback) {
        super(activity, gameId, userAccount, callback);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract Object process(RequestContext context) throws ServerException;

    @Override
    protected final Object performRequest(RequestContext ctx) throws ServerException {
        return process(ctx);
    }

    @Override
    protected final void onTaskResult(TaskResult result, ResultCallback callback) {
        handleResult(result, callback);
    }

    protected void handleResult(TaskResult result, ResultCallback callback) {
        // The default is ServerTask's own delivery: onSuccess or onError on the callback, and
        // nothing when the callback is null.
        super.onTaskResult(result, callback);
    }
}

/*
 * Adapts ServerTask to the task.auth names. A subclass's execute does the worker-thread work with
 * the RunContext that createContext makes, and the main-thread outcome goes to onResult with the
 * callback kept here.
 */
package com.netease.mpay.task.auth;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.task.base.ServerTask;

/**
 * A task of the task.auth family whose work is execute(RunContext) and whose result goes through
 * onResult to a task.auth.ResultCallback.
 */
public abstract class AuthTask extends ServerTask {

    public class RunContext extends RequestContext {
    }

    protected ResultCallback callback;

    protected AuthTask(Activity activity, String gameId, String processId, ResultCallback callback) {
        // ServerTask is given no callback; this class keeps its own and passes it at delivery,
        // ignoring the callback that onTaskResult receives.
        super(activity, gameId, processId, null);
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract Object execute(RunContext runContext) throws ServerException;

    @Override
    protected RequestContext createContext() {
        return new RunContext();
    }

    @Override
    protected final Object performRequest(RequestContext ctx) throws ServerException {
        // The cast holds as long as createContext returns a RunContext, because ServerTask.work
        // passes the context it made to this method.
        return execute((RunContext) ctx);
    }

    @Override
    protected final void onTaskResult(com.netease.mpay.task.base.result.TaskResult result, com.netease.mpay.task.base.ResultCallback ignored) {
        onResult(result, callback);
    }

    /**
     * A subclass may override this to handle the outcome itself. The default calls onSuccess or
     * onError, and does nothing when the callback is null.
     */
    protected void onResult(TaskResult result, ResultCallback callback) {
        deliver(result, callback);
    }
}

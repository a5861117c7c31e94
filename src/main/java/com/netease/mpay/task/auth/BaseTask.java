package com.netease.mpay.task.auth;

import android.app.Activity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.task.base.ServerTask;

/**
 * A task of the task.auth family: its work is run(Session) or run(TaskInput), its result goes
 * through onComplete to a task.auth.ResultCallback. The game id goes by token, the user type by
 * scene.
 */
public abstract class BaseTask extends ServerTask {

    public class TaskInput extends RequestContext {
    }

    public class Session extends TaskInput {
    }

    protected String token;
    protected String scene;
    protected ResultCallback callback;

    protected BaseTask(Activity activity, String gameId, String source, ResultCallback callback) {
        // The base gets no callback; results reach this class's callback through onComplete.
        super(activity, gameId, source, null);
        this.token = gameId;
        this.scene = source;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected RequestContext createContext() {
        return new Session();
    }

    @Override
    protected final Object performRequest(RequestContext ctx) throws ServerException {
        // The cast holds because createContext always makes a Session.
        return run((Session) ctx);
    }

    // A subclass does its work in one of the two run methods.
    protected Object run(Session session) throws ServerException {
        return run((TaskInput) session);
    }

    /**
     * A subclass that overrides neither run method succeeds with null data.
     */
    protected Object run(TaskInput taskInput) throws ServerException {
        return null;
    }

    @Override
    protected final void onTaskResult(com.netease.mpay.task.base.result.TaskResult result, com.netease.mpay.task.base.ResultCallback ignored) {
        // The base callback is null here, so this class's own field is used.
        onComplete(result, callback);
    }

    protected void onComplete(TaskResult result, ResultCallback callback) {
        deliver(result, callback);
    }
}

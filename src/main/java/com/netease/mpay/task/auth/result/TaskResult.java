package com.netease.mpay.task.auth.result;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * How a task's work ended: its data, or the error with its kind and message.
 */
public class TaskResult {
    /**
     * False until the work returns, so a thrown error leaves the result failed.
     */
    public boolean success;
    public Object data;
    public String message;
    public ResultCallback.ErrorType errorType;
    /**
     * The caught ServerException or RuntimeException; null on success.
     */
    public Throwable error;

    public TaskResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

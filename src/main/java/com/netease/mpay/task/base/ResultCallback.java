package com.netease.mpay.task.base;

/**
 * The callback of the task.base family: the same two calls as task.auth.ResultCallback.
 */
public interface ResultCallback<T> extends com.netease.mpay.task.auth.ResultCallback<T> {
}

package com.netease.mpay.task.base.result;

/**
 * The task.base family's name for a finished task's result.
 */
public class TaskResult extends com.netease.mpay.task.auth.result.TaskResult {
}

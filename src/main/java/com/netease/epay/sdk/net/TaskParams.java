/*
 * Pairs a task with the arguments given for it, so both can be handed on together.
 */
package com.netease.epay.sdk.net;

class TaskParams {
    final BaseAsyncTask task;
    final Object[] params;

    TaskParams(BaseAsyncTask taskIn, Object... paramsIn) {
        this.task = taskIn;
        this.params = paramsIn;
    }
}

/*
 * Forwards a MobileLoginTask's outcome to the task's own Callback. Errors pass through unchanged.
 * On success the Void value is ignored and the task's userId and account fields, set during login,
 * are reported instead. Nothing happens when the task has no callback.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.auth.ResultCallback;

class MobileLoginCallback implements ResultCallback<Void> {
    final MobileLoginTask task;

    MobileLoginCallback(MobileLoginTask task) {
        this.task = task;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String s) {
        if (task.callback != null) {
            task.callback.onError(errorType, s);
        }
    }

    @Override
    public void onSuccess(Void aVoid) {
        if(task.callback != null) {
            task.callback.onSuccess(task.userId,task.account);
        }
    }
}

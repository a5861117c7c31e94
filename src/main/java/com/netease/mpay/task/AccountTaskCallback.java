/*
 * Adapts the ResultCallback interface to an AccountTask's TaskListener. Error and success each
 * forward to the task's listener, adding the AccountSummary fixed when this callback was created.
 * When the task has no listener, results are dropped.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.base.ResultCallback;

class AccountTaskCallback implements ResultCallback {
    final AccountTask task;
    final AccountTask.AccountSummary summary;
    
    AccountTaskCallback(AccountTask task, AccountTask.AccountSummary summary) {
        this.task = task;
        this.summary = summary;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ErrorType type,
            String msg) {
        if (task.listener != null) {
            task.listener.onFailure(type, msg, summary);
        }
    }

    @Override
    public void onSuccess(Object result) {
        if (task.listener != null) {
            task.listener.onSuccess(result, summary);
        }
    }

}

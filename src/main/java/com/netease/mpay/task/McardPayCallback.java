/*
 * Adapts the task's ResultCallback to McardPayTask.PayListener. It reads the owner's token at
 * callback time, so a token fetched during the task is the one reported. A null listener drops
 * both outcomes.
 */
package com.netease.mpay.task;

import com.netease.mpay.task.auth.ResultCallback;

class McardPayCallback implements ResultCallback {
    final McardPayTask owner;

    McardPayCallback(McardPayTask self) {
        owner = self;
    }

    @Override
    public void onError(ErrorType type, String message) {
        if (owner.listener != null) {
            owner.listener.onError(owner.token, type, message);
        }
    }

    @Override
    public void onSuccess(Object object) {
        onSuccess((Void) object);
    }

    public void onSuccess(Void v) {
        if (owner.listener != null) {
            owner.listener.onSuccess(owner.token);
        }
    }
}

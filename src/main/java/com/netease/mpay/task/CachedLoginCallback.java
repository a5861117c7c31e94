/*
 * Forwards the result of a CachedLoginTask to that task's callback4, adding the account summary it
 * was built with. Success and error are both passed on unchanged. Nothing happens when callback4
 * is null. CachedLoginTask.deliverLoginResult creates it, so the summary wraps the mobile account
 * that sendRequest looked up, which may be null.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.auth.ResultCallback;

class CachedLoginCallback implements BaseLoginTask.LoginTaskCallback {
    final AccountTask.AccountSummary holder;
    final CachedLoginTask owner;

    CachedLoginCallback(CachedLoginTask owner, AccountTask.AccountSummary holder) {
        this.owner = owner;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String message, UserInfoResponse response) {
        if (this.owner.callback4 != null) {
            this.owner.callback4.onSuccess(message, response, this.holder);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String s) {
        if (this.owner.callback4 != null) {
            this.owner.callback4.onError(errorType, s, this.holder);
        }
    }
}

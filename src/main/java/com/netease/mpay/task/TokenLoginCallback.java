/*
 * Forwards the result of a TokenLoginTask to that task's callback3, adding the account summary it
 * was built with. Success and error both pass through unchanged. Nothing happens when callback3 is
 * null. The summary wraps the accountInfo that TokenLoginTask resolved, which may be null.
 */
package com.netease.mpay.task;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.auth.ResultCallback;

class TokenLoginCallback implements BaseLoginTask.LoginTaskCallback {
    final AccountTask.AccountSummary holder;
    final TokenLoginTask owner;

    TokenLoginCallback(TokenLoginTask owner, AccountTask.AccountSummary holder) {
        this.owner = owner;
        this.holder = holder;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onSuccess(String message, UserInfoResponse response) {
        if (owner.callback3 != null) {
            owner.callback3.onSuccess(message, response, holder);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String s) {
        if (owner.callback3 != null) {
            owner.callback3.onError(errorType, s, holder);
        }
    }
}

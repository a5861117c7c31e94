/*
 * Adapts a token login result to RefreshAuthenticatedUserCallback. A success builds a User from
 * the response fields, with the fifth field null, and an error passes only its message. The
 * account summary and error type are ignored in both cases.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class RefreshUserCallbackAdapter implements TokenLoginTask.Callback {
    final MpayApi api;
    final RefreshAuthenticatedUserCallback callback;

    RefreshUserCallbackAdapter(MpayApi api, RefreshAuthenticatedUserCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onSuccess(String id, UserInfoResponse userInfo, AccountTask.AccountSummary status) {
        callback.onSuccess(new User(id, userInfo.userId, userInfo.token, userInfo.loginType, null, userInfo.nickname, userInfo.avatar));
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String message, AccountTask.AccountSummary status) {
        callback.onFail(message);
    }
}

/*
 * Adapts a login task's result for the external-login listener. A success becomes a UserExt built
 * from the server response plus the extra string given at construction. A failure passes only its
 * message on.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class ExtUserLoginCallback implements BaseLoginTask.LoginTaskCallback {
    final MpayApi api;
    final String extra;
    ExtUserLoginCallback(MpayApi api, String extra) {
        this.api = api;
        this.extra = extra;
    }

    @Override
    public void onSuccess(String id, UserInfoResponse userInfo) {
        // The fifth UserExt argument is passed as null, and the stored extra string fills the
        // sixth.
        api.extLoginCallback.onLoginSuccess(new UserExt(
                id,
                userInfo.userId,
                userInfo.token,
                userInfo.loginType,
                null,
                extra,
                userInfo.nickname,
                userInfo.avatar
        ));
    }

    @Override
    public void onError(ResultCallback.ErrorType errorType, String message) {
        // The error type is not forwarded; only the message reaches the listener.
        api.extLoginCallback.onLoginFail(message);
    }
}

/*
 * Does the same adaptation as the non-retry external-login callback. A successful task yields a
 * UserExt from the response fields and the stored extra string, and an error passes only its
 * message to the external-login listener.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class ExtUserLoginRetryCallback implements BaseLoginTask.LoginTaskCallback {
    final MpayApi api;
    final String extra;
    ExtUserLoginRetryCallback(MpayApi api, String extra) {
        this.api = api;
        this.extra = extra;
    }

    @Override
    public void onSuccess(String id, UserInfoResponse userInfo) {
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
        // The error type is dropped here as well.
        api.extLoginCallback.onLoginFail(message);
    }
}

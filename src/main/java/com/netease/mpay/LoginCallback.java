/*
 * Receives the result of a base login task for the presenter: it shows an error as a toast, or
 * records the login, reports it and closes the activity.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class LoginCallback implements BaseLoginTask.LoginTaskCallback {

    final LoginPresenter host;

    LoginCallback(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onError(ResultCallback.ErrorType error, String token) {
        // The second argument is shown as the toast text for two seconds.
        host.showToast(token, 2000);
    }

    @Override
    public void onSuccess(String token, UserInfoResponse response) {
        if (host.hasUserChanged() && host.callback != null) {
            // The previous user's logout is reported before the new login's success.
            host.callback.onLogout(host.anotherUser.uid);
        }

        AuthRecorder authRecorder = new AuthRecorder(
                host.activity,
                host.gameKey,
                response.userId,
                response.loginType,
                host.userType);
        authRecorder.save();
        if (host.callback != null) {
            host.callback.onLoginSuccess(new User(
                    token, response.userId, response.token, response.loginType, null, null, null));
        }
        host.activity.finish();
    }
}

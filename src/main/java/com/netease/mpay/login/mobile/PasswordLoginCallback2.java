/*
 * Passes the result of MobilePasswordLoginFragment's login task to the fragment's callback,
 * reading fragment.callback when the result arrives. Three error codes each get their own callback
 * method with the summary's name, and every other code goes to onNavigate with the message.
 */
package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

class PasswordLoginCallback2 implements TokenLoginTask.Callback {
    final MobilePasswordLoginFragment fragment;

    PasswordLoginCallback2(MobilePasswordLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onError(ResultCallback.ErrorType code, String message, AccountTask.AccountSummary summary1) {
        switch (code) {
            case ERR_MOBILE_FROZEN:
                // The frozen code goes to onPasswordError and the locked code to onMessage, each
                // given only the account name.
                fragment.callback.onPasswordError(summary1.name);
                break;
            case ERR_MOBILE_LOCKED:
                fragment.callback.onMessage(summary1.name);
                break;
            case ERR_LOGOUT:
                fragment.callback.onLoginError(summary1.name, message);
                break;
            // This is the only branch that does not read summary1, so the other three need a
            // summary from the task.
            default:
                fragment.callback.onNavigate(message);
                break;
        }
    }

    @Override
    public void onSuccess(String message, UserInfoResponse response, AccountTask.AccountSummary summary1) {
        // userId goes in as ursToken and message (the device id) as unbindToken; then the user,
        // token, nickname and avatar follow, as the page finishes with them.
        fragment.callback.onUrsLogin(response.userId, message, response.userId, response.token, response.nickname, response.avatar);
    }
}

/*
 * Routes the outcome of a token login to RelatedLoginsFragment's listener. Each error code maps to
 * exactly one listener call. Success is split on the response's payFlag; when that flag is set,
 * the user stored for the product is preferred if that user is still logged in.
 */
package com.netease.mpay.login.mobile;

import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.UserInfoResponse;

class LoginErrorHandler implements TokenLoginTask.Callback {
    final RelatedLoginsFragment flow;

    LoginErrorHandler(RelatedLoginsFragment flow) {
        this.flow = flow;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType code, String message, AccountTask.AccountSummary summary) {
        switch (code) {
            case ERR_MOBILE_LOCKED:
                flow.listener.onLocked(summary.name);
                break;
            case ERR_MOBILE_FROZEN:
                flow.listener.onFrozen(summary.name);
                break;
            case ERR_SMS_VERIFY:
                // This is the same listener call the success path makes when no usable stored user
                // exists.
                flow.listener.onRelatedAccountsUpdated(summary.name, false, false);
                break;
            case ERR_SET_PASSWORD:
                // The two setup cases differ only in which of the second and third arguments is
                // -1; the other one is 0.
                flow.listener.onNeedVerify(summary.token, -1, 0, null, 0);
                break;
            case ERR_SET_EMAIL:
                flow.listener.onNeedVerify(summary.token, 0, -1, null, 0);
                break;
            case ERR_LOGOUT:
                flow.listener.onAccountSelected(summary.name, message);
                break;
            default:
                flow.listener.onNavigate(message);
                break;
        }
    }

    @Override
    public void onSuccess(String message, UserInfoResponse response, AccountTask.AccountSummary summary) {
        // A null channelFlags is treated like payFlag false and takes the else branch.
        if (response.channelFlags != null && response.channelFlags.payFlag) {
            UserInfo userInfo = flow.accountStore.accounts().getCurrent(flow.params.productId);
            // All three conditions must hold: a stored user exists, its token is non-empty and it
            // is marked logged in. For example, a stored user with an empty token falls through to
            // the update call.
            if (userInfo != null && !TextUtils.isEmpty(userInfo.token) && userInfo.loggedIn) {
                // Here the second argument is the stored device id, where the other success path
                // passes the server message.
                flow.listener.onRelatedLoginRequired(userInfo.uid, flow.accountStore.devices().load().deviceId, userInfo.uid, userInfo.token, userInfo.type, userInfo.nickname, userInfo.avatar);
            } else {
                flow.listener.onRelatedAccountsUpdated(summary.name, false, false);
            }
        } else {
            flow.listener.onRelatedLoginRequired(response.userId, message, response.userId, response.token, response.loginType, response.nickname, response.avatar);
        }
    }
}

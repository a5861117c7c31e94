/*
 * Receives the results of every ThirdPartyLoginTask the fragment launches, whether SMS, password
 * or existing-account login, and turns them into LoginListener calls. Errors are sorted by type
 * into frozen, locked, SMS-verify and account-status reports, and anything else is shown as a
 * message. Results and successes are routed by channel flags: a set pay flag means login success,
 * and other flag combinations become verification or account-status reports.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class PasswordLoginCallback implements ThirdPartyLoginTask.ThirdPartyCallback {
    final MobileLoginFragment owner;

    PasswordLoginCallback(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResultCallback.ErrorType status, String message, AccountTask.AccountSummary accountSummary) {
        switch (status) {
            case ERR_MOBILE_FROZEN:
                owner.loginListener.onMobileFrozen(accountSummary.name);
                break;
            case ERR_MOBILE_LOCKED:
                owner.loginListener.onMobileLocked(accountSummary.name);
                break;
            case ERR_SMS_VERIFY:
                owner.loginListener.onSmsVerifyFailed(accountSummary.name);
                break;
            // Set-password and set-email errors are told apart by putting -1 in the matching slot
            // and 0 in the other.
            case ERR_SET_PASSWORD:
                owner.loginListener.onAccountStatus(accountSummary.token, -1, 0, null, 0);
                break;
            case ERR_SET_EMAIL:
                owner.loginListener.onAccountStatus(accountSummary.token, 0, -1, null, 0);
                break;
            default:
                owner.loginListener.onNavigate(message);
                break;
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags channelFlags, ArrayList realNameVerifyInfo, AccountTask.AccountSummary accountSummary) {
        // A null flags object is handled like a clear pay flag: onVerifyRequired gets null switch
        // flags instead of a conversion.
        if (channelFlags != null && channelFlags.payFlag) {
            owner.loginListener.onLoginSuccess(accountSummary.name, accountSummary.token, channelFlags.toSwitchFlags(), realNameVerifyInfo);
        } else {
            owner.loginListener.onVerifyRequired(accountSummary.name, accountSummary.token, channelFlags != null ? channelFlags.toSwitchFlags() : null, realNameVerifyInfo);
        }
    }

    @Override
    public void onSuccess(String sessionId, UserInfoResponse userInfoResponse, AccountTask.AccountSummary accountSummary) {
        // The flags decide the route only when hasAnyFlag is true; each boolean is then passed to
        // onAccountStatus as 1 or 0. For example, login set with share and recharge clear gives 1,
        // 0, 0.
        if (userInfoResponse.channelFlags != null && userInfoResponse.channelFlags.hasAnyFlag()) {
            if (userInfoResponse.channelFlags.payFlag) {
                owner.loginListener.onLoginSuccess(accountSummary.name, accountSummary.token, userInfoResponse.channelFlags.toSwitchFlags(), null);
            } else {
                owner.loginListener.onAccountStatus(accountSummary.token, userInfoResponse.channelFlags.loginFlag ? 1 : 0,
                        userInfoResponse.channelFlags.shareFlag ? 1 : 0, null, userInfoResponse.channelFlags.rechargeFlag ? 1 : 0);
            }
        } else {
            // With no flags, the session is reported through onLoginResult using the user id,
            // session id, token, nickname and avatar from the response.
            owner.loginListener.onLoginResult(
                userInfoResponse.userId,
                sessionId,
                userInfoResponse.userId,
                userInfoResponse.token,
                userInfoResponse.nickname,
                userInfoResponse.avatar
            );
        }
    }
}

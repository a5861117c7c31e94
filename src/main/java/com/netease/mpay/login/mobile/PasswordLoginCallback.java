package com.netease.mpay.login.mobile;

import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

/**
 * Shared by SMS, password and existing-account logins. It maps each server outcome to one
 * LoginListener call.
 */
class PasswordLoginCallback implements ThirdPartyLoginTask.ThirdPartyCallback {
    final MobileLoginFragment owner;

    PasswordLoginCallback(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResultCallback.ErrorType status, String message, AccountTask.AccountSummary accountSummary) {
        switch (status) {
            case ERR_MOBILE_FROZEN:
                owner.loginListener.onMobileFrozen(accountSummary.mobile);
                break;
            case ERR_MOBILE_LOCKED:
                owner.loginListener.onMobileLocked(accountSummary.mobile);
                break;
            case ERR_SMS_VERIFY:
                owner.loginListener.onSmsVerifyFailed(accountSummary.mobile);
                break;
            case ERR_SET_PASSWORD:
                // -1 marks the item that failed, and 0 means unchanged. This call sets the
                // password, and the next line sets the email.
                owner.loginListener.onAccountStatus(accountSummary.account, -1, 0, null, 0);
                break;
            case ERR_SET_EMAIL:
                owner.loginListener.onAccountStatus(accountSummary.account, 0, -1, null, 0);
                break;
            default:
                owner.loginListener.onNavigate(message);
                break;
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags channelFlags, ArrayList<String> realNameVerifyInfo, AccountTask.AccountSummary accountSummary) {
        // Without flags, or when incomplete, the result counts as verification required. Switch
        // flags are passed as null when absent.
        if (channelFlags != null && channelFlags.completed) {
            owner.loginListener.onLoginSuccess(accountSummary.mobile, accountSummary.account, channelFlags.toSwitchFlags(), realNameVerifyInfo);
        } else {
            owner.loginListener.onVerifyRequired(accountSummary.mobile, accountSummary.account, channelFlags != null ? channelFlags.toSwitchFlags() : null, realNameVerifyInfo);
        }
    }

    @Override
    public void onUserInfo(String sessionId, UserInfoResponse userInfoResponse, AccountTask.AccountSummary accountSummary) {
        // When flags are present, the result is success or an account-status prompt with 1/0 per
        // requirement. Without flags, the raw session data goes through.
        if (userInfoResponse.flags != null && userInfoResponse.flags.hasFlags()) {
            if (userInfoResponse.flags.completed) {
                owner.loginListener.onLoginSuccess(accountSummary.mobile, accountSummary.account, userInfoResponse.flags.toSwitchFlags(), null);
            } else {
                owner.loginListener.onAccountStatus(accountSummary.account, userInfoResponse.flags.needSetPassword ? 1 : 0,
                        userInfoResponse.flags.needSetEmail ? 1 : 0, null, userInfoResponse.flags.requireMobilePrompt ? 1 : 0);
            }
        } else {
            owner.loginListener.onLoginResult(
                userInfoResponse.appUserId,
                sessionId,
                userInfoResponse.sessionId,
                userInfoResponse.extraNative,
                userInfoResponse.yidunToken,
                userInfoResponse.signGame
            );
        }
    }
}

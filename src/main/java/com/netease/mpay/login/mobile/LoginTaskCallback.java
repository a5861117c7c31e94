/*
 * Handles the outcome of the ThirdPartyLoginTask that SmsCaptchaFragment starts, either from a
 * typed captcha or from an activity result, and turns each outcome into one listener call.
 * onSuccess reports success when reporting is on, then asks for verification if any channel flag
 * is set, or else hands over the user data for SMS login. onResult chooses between plain and
 * related login success. onError maps error types to listener calls.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.AppConfig;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask.AccountSummary;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

import java.util.ArrayList;

class LoginTaskCallback implements ThirdPartyLoginTask.ThirdPartyCallback {
    final SmsCaptchaFragment owner;

    LoginTaskCallback(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(String mobile, UserInfoResponse response, AccountSummary summary) {
        if (owner.loginConfig.reportEnabled) {
            Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.loginConfig.productId, DeviceUtils.getDeviceId(owner.activity),
                    "mobile_account", "succ", response.userId);
        }
        if (response.channelFlags != null && response.channelFlags.hasAnyFlag()) {
            // Each boolean flag becomes 1 or 0 for the listener, and the mobile tip is always null
            // on this path.
            owner.listener.onNeedVerify(summary.token, response.channelFlags.loginFlag ? 1 : 0,
                    response.channelFlags.shareFlag ? 1 : 0, null, response.channelFlags.rechargeFlag ? 1 : 0);
        } else {
            // response.userId fills both the first and the third parameter, and mobile comes from
            // the task rather than from the fragment's params.
            owner.listener.onSmsLoginRequired(response.userId, mobile, response.userId, response.token, response.nickname, response.avatar);
        }
    }

    @Override
    public void onError(ErrorType errorType, String message, AccountSummary summary) {
        switch (errorType) {
            case ERR_MOBILE_FROZEN:
                owner.listener.onFrozen(summary.name);
                break;
            case ERR_MOBILE_LOCKED:
                owner.listener.onLocked(summary.name);
                break;
            // Password and email errors both reuse onNeedVerify, with -1 in the matching flag slot
            // and 0 elsewhere; for example, ERR_SET_EMAIL gives (token, 0, -1, null, 0).
            case ERR_SET_PASSWORD:
                owner.listener.onNeedVerify(summary.token, -1, 0, null, 0);
                break;
            case ERR_SET_EMAIL:
                owner.listener.onNeedVerify(summary.token, 0, -1, null, 0);
                break;
            default:
                owner.listener.onNavigate(message);
                break;
        }
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags channelFlags, ArrayList accounts, AccountSummary summary) {
        // Only non-null flags with payFlag set count as a plain login. Null flags or a false
        // payFlag go to onRelatedLoginSuccess, which gets null switch flags when the flags
        // themselves are null.
        if (channelFlags != null && channelFlags.payFlag) {
            owner.listener.onLoginSuccess(summary.name, summary.token, channelFlags != null ? channelFlags.toSwitchFlags() : null, accounts);
        } else {
            owner.listener.onRelatedLoginSuccess(summary.name, summary.token, channelFlags != null ? channelFlags.toSwitchFlags() : null, accounts);
        }
    }
}

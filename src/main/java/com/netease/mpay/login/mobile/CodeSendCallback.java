/*
 * Receives the result of the SMS code request started by SmsCaptchaFragment.requestCaptcha and
 * routes it to the fragment's listener. Frozen or locked numbers go to their own listener calls.
 * Other errors show the message and bring back the resend link so the user can retry. A response
 * whose success flag is false hands its title and message to sendLogin.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.AppConfig;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.Reporter;

class CodeSendCallback implements ResultCallback<SendCodeResponse> {
    final SmsCaptchaFragment owner;
    /**
     * True only for the request made when the view is created, and only then is get_code reported;
     * ResendClick passes false.
     */
    final boolean autoSend;

    CodeSendCallback(SmsCaptchaFragment owner, boolean autoSend) {
        this.owner = owner;
        this.autoSend = autoSend;
    }

    @Override
    public void onError(ErrorType errorType, String message) {
        switch (errorType) {
            case ERR_MOBILE_FROZEN:
                owner.listener.onFrozen(owner.params.mobile);
                break;
            case ERR_MOBILE_LOCKED:
                owner.listener.onLocked(owner.params.mobile);
                break;
            default:
                owner.listener.onNavigate(message);
                // Stops the running countdown and shows the resend link, so the user can retry at
                // once instead of waiting for the countdown to end.
                owner.showResendButton();
                break;
        }
    }

    @Override
    public void onSuccess(SendCodeResponse result) {
        if (result.success) {
            owner.listener.onNavigate(owner.resources.getString(R.string.netease_mpay__login_mobile_send_ok));
            if (owner.loginConfig.reportEnabled && autoSend) {
                Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.loginConfig.productId, DeviceUtils.getDeviceId(owner.activity),
                        "mobile_account", "get_code", "");
            }
        } else {
            owner.sendLogin(owner.params.mobile, result.title, result.message);
        }
    }
}

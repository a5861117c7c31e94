/*
 * Receives the outcome of the SMS send task started by sendCaptcha and routes it to the fragment's
 * login listener or back into the fragment's captcha controls.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class SmsLoginCallback implements ResultCallback<SendCodeResponse> {
    final MobileLoginFragment owner;

    SmsLoginCallback(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onError(ResultCallback.ErrorType status, String message) {
        switch (status) {
            // Frozen and locked numbers are reported with the mobile from the login args, and the
            // countdown keeps running in these cases.
            case ERR_MOBILE_FROZEN:
                owner.loginListener.onMobileFrozen(owner.loginArgs.mobile);
                break;
            case ERR_MOBILE_LOCKED:
                owner.loginListener.onMobileLocked(owner.loginArgs.mobile);
                break;
            // Any other send failure shows the message and brings back the resend button, ending
            // the countdown so the user can retry.
            default:
                owner.loginListener.onNavigate(message);
                owner.showGetCaptchaButton(true);
                break;
        }
    }

    @Override
    public void onSuccess(SendCodeResponse r) {
        if (r.success) {
            owner.loginListener.onNavigate(owner.resources.getString(R.string.netease_mpay__login_mobile_send_ok));
        } else {
            owner.startVerify(owner.loginArgs.mobile, r.title, r.message);
        }
    }
}

/*
 * Handles the SMS send result for the guide screen. Frozen and locked errors report args.mobile,
 * and other errors show the message and restore the get-code-again link, which stops the
 * countdown. A successful response shows the send-ok text. Otherwise requestSmsCode stops the
 * countdown and opens a dialog with the response's title and message.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

class SendSmsCallback implements ResultCallback<SendCodeResponse> {
    final MobileSmsGuideFragment fragment;

    @Override
    public void onError(ResultCallback.ErrorType errortype, String s) {
        switch (errortype) {
            case ERR_MOBILE_FROZEN:
                fragment.listener.onFrozen(fragment.args.mobile);
                break;
            case ERR_MOBILE_LOCKED:
                fragment.listener.onLocked(fragment.args.mobile);
                break;
            default:
                fragment.listener.onNavigate(s);
                fragment.showGetCaptchaAgain();
                break;
        }
    }

    @Override
    public void onSuccess(SendCodeResponse sendcoderesponse) {
        if (sendcoderesponse.success) {
            fragment.listener.onNavigate(fragment.resources.getString(R.string.netease_mpay__login_mobile_send_ok));
            return;
        } else {
            fragment.requestSmsCode(fragment.args.mobile, sendcoderesponse.title, sendcoderesponse.message);
            return;
        }
    }

    SendSmsCallback(MobileSmsGuideFragment mobilesmsguidefragment) {
        fragment = mobilesmsguidefragment;
    }
}

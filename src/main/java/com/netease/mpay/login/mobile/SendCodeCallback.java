package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

/**
 * Handles the result of sending an SMS code. Frozen and locked numbers go to the listener with the
 * mobile number. Other failures show the message and offer to request a code again.
 */
class SendCodeCallback implements ResultCallback<SendCodeResponse> {

	final MobileSmsLoginFragment owner;

    SendCodeCallback(MobileSmsLoginFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	@Override
	public void onError(ResultCallback.ErrorType errorType, String msg) {
		switch (errorType) {
		case ERR_MOBILE_FROZEN:
			owner.listener.onFrozen(owner.args.mobile);
			break;
		case ERR_MOBILE_LOCKED:
			owner.listener.onLocked(owner.args.mobile);
			break;
		default:
			owner.listener.onNavigate(msg);
			owner.showGetCaptchaAgain();
			break;
		}
	}

	@Override
	public void onSuccess(SendCodeResponse response) {
		// A response that arrives but reports failure goes through the shared error handling with
		// the server's code and message.
		if (response.success) {
			owner.listener.onNavigate(owner.resources.getString(R.string.netease_mpay__login_mobile_send_ok));
		}
		else {
            owner.requestSmsCode(owner.args.mobile, response.title, response.message);
		}
	}
}

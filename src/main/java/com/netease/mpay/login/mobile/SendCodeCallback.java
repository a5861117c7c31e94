package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.SendCodeResponse;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.R;

/**
 * Handles the result of sending an SMS code. Network failures go to dedicated handlers with the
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
	public void onFailure(ResultCallback.ErrorType errorType, String msg) {
		switch (errorType) {
		case NoNetwork:
			owner.listener.onNoNetwork(owner.args.mobile);
			break;
		case ConnectionError:
			owner.listener.onConnectionError(owner.args.mobile);
			break;
		default:
			owner.listener.showErrorMessage(msg);
			owner.showGetCaptchaAgain();
			break;
		}
	}

	@Override
	public void onSuccess(SendCodeResponse response) {
		// A response that arrives but reports failure goes through the shared error handling with
		// the server's code and message.
		if (response.success) {
			owner.listener.showErrorMessage(owner.resources.getString(R.string.netease_mpay__login_mobile_send_ok));
		}
		else {
            owner.handleErrorResponse(owner.args.mobile, response.title, response.message);
		}
	}
}

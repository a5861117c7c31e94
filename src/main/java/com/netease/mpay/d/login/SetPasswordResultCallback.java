package com.netease.mpay.d.login;

import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;

/**
 * A set password moves the flow on. A frozen or locked account ends it with the account's name
 * (results 6 and 9), a logged-out one with result 3; other errors are shown.
 */
class SetPasswordResultCallback implements AccountTask.TaskListener {
	final SetPasswordFragment fragment;

	SetPasswordResultCallback(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(Object result, AccountTask.AccountSummary accountSummary) {
		fragment.callback.onVerified();
	}

	@Override
	public void onFailure(ErrorType errorType, String errMessage, AccountTask.AccountSummary accountSummary) {
		// For frozen and locked errors, accountSummary must be non-null.
		switch (errorType) {
			case ERR_MOBILE_FROZEN:
				fragment.callback.onAccountFrozen(accountSummary.name);
				break;
			case ERR_MOBILE_LOCKED:
				fragment.callback.onAccountLocked(accountSummary.name);
				break;
			case ERR_LOGOUT:
				fragment.callback.onSkip();
				break;
			default:
				// Every other error, including unlisted ones, is passed on with the server's
				// message.
				fragment.callback.onNavigate(errMessage);
				break;
		}
	}
}

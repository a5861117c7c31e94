/*
 * Receives the SendEmailTask result for one submitted address. On success it reports that address
 * with send false, plus whether it matches the current field. On failure only the error message
 * goes to onNavigate.
 */
package com.netease.mpay.d.login;

import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;

class EmailResultCallback implements AccountTask.TaskListener {
	final SetEmailFragment fragment;
	final String email;

	EmailResultCallback(SetEmailFragment fragment, String email) {
		this.fragment = fragment;
		this.email = email;
	}

	@Override
	public void onSuccess(Object result, AccountTask.AccountSummary accountSummary) {
		fragment.callback.onEmailSet(email, false, fragment.isSameAsCurrent(email));
	}

	@Override
	public void onFailure(ErrorType errorType, String errMessage, AccountTask.AccountSummary accountSummary) {
		fragment.callback.onNavigate(errMessage);
	}
}

package com.netease.mpay.d.login;

import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.auth.ResultCallback.ErrorType;

class EmailResultCallback implements AccountTask.TaskListener<Void> {
	final SetEmailFragment fragment;
	final String email;

	EmailResultCallback(SetEmailFragment fragment, String email) {
		this.fragment = fragment;
		this.email = email;
	}

	@Override
	public void onSent(Void result, AccountTask.AccountSummary accountSummary) {
		fragment.callback.onEmailSet(email, false, fragment.isSameAsCurrent(email));
	}

	@Override
	public void onFailure(ErrorType errorType, String errMessage, AccountTask.AccountSummary accountSummary) {
		onFailure(errorType, errMessage, accountSummary);
	}
}

package com.netease.mpay.d.login;

import com.netease.mpay.widget.MessageDialog;

/**
 * The weak-password warning: confirming sets the password anyway, cancelling leaves it to edit.
 */
class PasswordWeakConfirmListener implements MessageDialog.TwoButtonCallback {
	final SetPasswordFragment fragment;
	/**
	 * The password as it was entered, kept until the dialog calls back.
	 */
	final String password;

	PasswordWeakConfirmListener(SetPasswordFragment fragment, String password) {
		this.fragment = fragment;
		this.password = password;
	}

	@Override
	public void onDialogShow() {
		fragment.submitPassword(password);
	}

	@Override
	public void onDialogClose() {
	}
}

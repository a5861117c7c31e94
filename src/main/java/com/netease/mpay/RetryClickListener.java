/*
 * Retry button of QqLoginActivity's error dialog. It calls startLogin again, which builds a new
 * SDK client and reopens the login.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {
	final QqLoginActivity owner;
	RetryClickListener(QqLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.startLogin();
	}
}

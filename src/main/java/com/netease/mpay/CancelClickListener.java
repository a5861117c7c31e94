/*
 * Dialog button handler for QqLoginActivity's error prompt. It closes the login screen with result
 * code 4, the same code used for a user cancel and for SDK errors.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	final QqLoginActivity owner;
	CancelClickListener(QqLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(4);
		owner.activity.finish();
	}	
}

/*
 * Cancel handler for the relogin prompt in AddRelatedAccountCallback. It performs no action,
 * leaving the form open for another attempt.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class NoopClickListener implements DialogInterface.OnClickListener {
	final AddRelatedAccountCallback owner;

	NoopClickListener(AddRelatedAccountCallback owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}

package com.netease.mpay;

import android.content.DialogInterface;

/**
 * Re-login from the error dialog closes with result 16 for the caller to handle.
 */
class ReloginClickListener implements DialogInterface.OnClickListener {
	final AddRelatedAccountCallback owner;
	
	ReloginClickListener(AddRelatedAccountCallback owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.activity.setResult(16);
		owner.owner.activity.finish();
	}
}

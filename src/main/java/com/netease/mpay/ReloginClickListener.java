/*
 * Dialog button handler that closes a page with result code 16. The AddRelatedAccountCallback
 * constructor simply unwraps that callback's owning activity.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class ReloginClickListener implements DialogInterface.OnClickListener {
	final BaseActivity page;
	
	ReloginClickListener(AddRelatedAccountCallback owner) {
		this(owner.owner);
	}

	ReloginClickListener(BaseActivity page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.activity.setResult(16);
		page.activity.finish();
	}
}

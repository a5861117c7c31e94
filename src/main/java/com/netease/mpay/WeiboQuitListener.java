/*
 * Click handler for the quit button of the Weibo login prompt; it ends the owning activity with
 * result code 4.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class WeiboQuitListener implements DialogInterface.OnClickListener {
	final WeiboLoginActivity owner;
	WeiboQuitListener(WeiboLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.activity.setResult(4);
		owner.activity.finish();
	}
}

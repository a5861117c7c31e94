/*
 * Click handler for the continue button of the Weibo quit prompt; its onClick body is empty.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class WeiboContinueListener implements DialogInterface.OnClickListener {
	final WeiboLoginActivity owner;
	WeiboContinueListener(WeiboLoginActivity owner) {
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {

	}
}

/*
 * A click on the set-password screen's cancel button tells the fragment's callback to dismiss the
 * screen.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelSetPasswordClickListener extends ActivityFinisher.SafeClickListener {
	final SetPasswordFragment fragment;

	CancelSetPasswordClickListener(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onSafeClick(View view) {
		fragment.callback.onDismiss();
	}
}

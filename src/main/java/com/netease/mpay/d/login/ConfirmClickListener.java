/*
 * Send-button handler for SetEmailFragment; the click runs the same submit() that SubmitListener
 * uses for the keyboard action.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ConfirmClickListener extends ActivityFinisher.SafeClickListener {
	final SetEmailFragment fragment;

	ConfirmClickListener(SetEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onSafeClick(View view) {
		fragment.submit();
	}
}

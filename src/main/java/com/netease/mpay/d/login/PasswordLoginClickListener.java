/*
 * A click on the set-password screen's confirm button, passed through the SafeClickListener base,
 * submits the fragment's form.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class PasswordLoginClickListener extends ActivityFinisher.SafeClickListener {
	final SetPasswordFragment fragment;

	PasswordLoginClickListener(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onSafeClick(View view) {
		fragment.submit();
	}
}

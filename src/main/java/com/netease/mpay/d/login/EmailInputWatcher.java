/*
 * After each edit of the email field, enables or disables the set-email screen's send button
 * according to the fragment's hasInput; the other two TextWatcher hooks do nothing.
 */
package com.netease.mpay.d.login;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.widget.ActivityFinisher;

class EmailInputWatcher implements TextWatcher {
	final SetEmailFragment fragment;

	EmailInputWatcher(SetEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		// hasInput is checked afresh on every edit, so clearing the field disables the button
		// again.
		ActivityFinisher.setButtonEnabled(fragment.sendButton, fragment.hasInput());
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}

/*
 * After each edit of the password field, runs three updates on the fragment in order: the clear
 * icon for this field, the strength display from evaluateStrength, and the confirm button's
 * enabled state from hasInput. Only afterTextChanged does any work.
 */
package com.netease.mpay.d.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.mpay.widget.ActivityFinisher;

/**
 * Keeps the clear icon, the strength labels and the confirm button in step with the password.
 */
class PasswordTextWatcher implements TextWatcher {
	final SetPasswordFragment fragment;
	final EditText text;
	final ImageView view;

	PasswordTextWatcher(SetPasswordFragment fragment, EditText text, ImageView view) {
		this.fragment = fragment;
		this.text = text;
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		fragment.updateClearButton(text, view);
		// The strength is recomputed from the whole current text on every edit, not from the
		// change alone.
		fragment.strengthView.showStrength(fragment.evaluateStrength(text), fragment.resources);
		ActivityFinisher.setButtonEnabled(fragment.loginButton, fragment.hasInput());
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}

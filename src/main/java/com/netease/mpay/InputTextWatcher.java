/*
 * Keeps the confirm button and one field's clear icon in step with the text after every edit. One
 * instance is attached to each input field of AddRelatedAccountActivity.
 */
package com.netease.mpay;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.netease.mpay.widget.ActivityFinisher;

class InputTextWatcher implements TextWatcher {
	final AddRelatedAccountActivity owner;
	final Button button;
	final EditText input;
	final ImageView deletion;
	
	InputTextWatcher(AddRelatedAccountActivity owner, Button button, EditText passwordInput2,
			ImageView passwordDeletion) {
		this.owner = owner;
		this.button = button;
		this.input = passwordInput2;
		this.deletion = passwordDeletion;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The button state checks both fields, not only the one edited, so typing in either can
		// enable it. For example, account "abc" with an empty password keeps it disabled.
		ActivityFinisher.setButtonEnabled(button, !owner.isUrsEmpty() && !owner.isPasswordEmpty());
		owner.updateDeletion(input, deletion);
	}

	/**
	 * Only the after-change callback is used; the other two are left empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
}

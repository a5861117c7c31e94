/*
 * Recomputes the clear-icon visibility whenever a field gains or loses focus, so the icon shows
 * only on the focused field that holds text. It delegates entirely to
 * AddRelatedAccountActivity.updateDeletion.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class FocusChangeListener implements View.OnFocusChangeListener {
	final AddRelatedAccountActivity owner;
	final EditText input;
	final ImageView deletion;
	FocusChangeListener(AddRelatedAccountActivity owner, EditText passwordInput2,
			ImageView passwordDeletion) {
		this.owner = owner;
		this.input = passwordInput2;
		this.deletion = passwordDeletion;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		owner.updateDeletion(input, deletion);
	}
}

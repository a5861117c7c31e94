/*
 * On any focus change of the password field, gained or lost, the fragment refreshes the clear icon
 * for that field; the field and its icon are fixed at construction.
 */
package com.netease.mpay.d.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class PasswordFocusChangeListener implements View.OnFocusChangeListener {
	final SetPasswordFragment fragment;
	final EditText text;
	final ImageView view;

	PasswordFocusChangeListener(SetPasswordFragment fragment, EditText text, ImageView view) {
		this.fragment = fragment;
		this.text = text;
		this.view = view;
	}

	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		fragment.updateClearButton(text, view);
	}
}

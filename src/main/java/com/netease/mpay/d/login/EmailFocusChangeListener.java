/*
 * When the field gains focus and the fragment holds an original email, the masked prefill is
 * wiped, so a new address is typed from scratch. The clear button is recomputed on every focus
 * change.
 */
package com.netease.mpay.d.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class EmailFocusChangeListener implements View.OnFocusChangeListener {
	final SetEmailFragment fragment;
	final EditText text;
	final ImageView view;

	EmailFocusChangeListener(SetEmailFragment fragment, EditText text, ImageView view) {
		this.fragment = fragment;
		this.text = text;
		this.view = view;
	}

	@Override
	public void onFocusChange(View focusedView, boolean hasFocus) {
		if (hasFocus && fragment.email != null) {
			text.setText("");
		}
		fragment.updateClearButton(text, view);
	}
}

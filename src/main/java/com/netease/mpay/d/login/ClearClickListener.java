/*
 * Clears the bound EditText on click; for the email field, the change runs EmailTextWatcher, which
 * then hides the clear button.
 */
package com.netease.mpay.d.login;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
	final com.netease.mpay.BaseFragment fragment;
	final EditText text;

	ClearClickListener(com.netease.mpay.BaseFragment fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		text.setText("");
	}
}

/*
 * Empties the bound text field when its clear icon is tapped. The emptied text then fires that
 * field's InputTextWatcher, which disables the confirm button and hides the icon.
 */
package com.netease.mpay;

import android.view.View;
import android.widget.EditText;

class ClearInputClickListener2 implements View.OnClickListener {
	final AddRelatedAccountActivity owner;
	final EditText input;
	
	ClearInputClickListener2(AddRelatedAccountActivity owner, EditText passwordInput2) {
		this.owner = owner;
		this.input = passwordInput2;
	}
	@Override
	public void onClick(View v) {
		input.setText("");
	}
}

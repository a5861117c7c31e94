package com.netease.mpay.d.login;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
	final SetEmailFragment fragment;
	final EditText text;

	ClearClickListener(SetEmailFragment fragment, EditText text) {
		this.fragment = fragment;
		this.text = text;
	}

	@Override
	public void onClick(View view) {
		text.setText("");
	}
}

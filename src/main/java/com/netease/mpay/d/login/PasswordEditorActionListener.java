/*
 * The password field's IME action submits the set-password form, just as the confirm button does.
 */
package com.netease.mpay.d.login;

import com.netease.mpay.widget.ActivityFinisher;

class PasswordEditorActionListener extends ActivityFinisher.EditorActionAdapter {
	final SetPasswordFragment fragment;

	PasswordEditorActionListener(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onImeAction() {
		fragment.submit();
	}
}

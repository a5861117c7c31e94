/*
 * A keyboard action on the email field runs SetEmailFragment.submit(), the same path as the send
 * button.
 */
package com.netease.mpay.d.login;

import com.netease.mpay.widget.ActivityFinisher;

class SubmitListener extends ActivityFinisher.EditorActionAdapter {
	final SetEmailFragment fragment;

	SubmitListener(SetEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onImeAction() {
		fragment.submit();
	}
}

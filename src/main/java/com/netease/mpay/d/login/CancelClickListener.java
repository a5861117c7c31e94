/*
 * Cancel-button handler for SetEmailFragment: a click calls onDismiss on the fragment's callback,
 * which is read at click time.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelClickListener extends ActivityFinisher.SafeClickListener {
	final SetEmailFragment fragment;

	CancelClickListener(SetEmailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onSafeClick(View view) {
		fragment.callback.onDismiss();
	}
}

/*
 * Flips SetPasswordFragment's masked flag on click through setMasked, which updates the toggle
 * label and the field display together.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class MaskToggleListener extends ActivityFinisher.SafeClickListener {
	final SetPasswordFragment fragment;

	MaskToggleListener(SetPasswordFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected void onSafeClick(View view) {
		fragment.setMasked(!fragment.masked);
	}
}

package com.netease.mpay;

import com.netease.mpay.widget.ActivityFinisher.EditorDoneListener;

/**
 * Pressing done on the keyboard submits the form the same way as the button.
 */
class InputDoneListener extends EditorDoneListener {
	final AddRelatedAccountActivity owner;
	InputDoneListener(AddRelatedAccountActivity owner) {
		this.owner = owner;
	}
	@Override
	protected void onInputDone() {
		owner.submit();
	}
}

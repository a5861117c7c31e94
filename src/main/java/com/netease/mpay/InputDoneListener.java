/*
 * Submits the add-related-account form when the keyboard's editor action fires on the password
 * field, going through the same empty-field checks as the button.
 */
package com.netease.mpay;

import com.netease.mpay.widget.ActivityFinisher.EditorActionAdapter;

class InputDoneListener extends EditorActionAdapter {
	final AddRelatedAccountActivity owner;
	InputDoneListener(AddRelatedAccountActivity owner) {
		this.owner = owner;
	}
	@Override
	protected void onImeAction() {
		owner.submit();
	}
}

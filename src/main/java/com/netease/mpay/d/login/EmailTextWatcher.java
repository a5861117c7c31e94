/*
 * Keeps SetEmailFragment's clear button and emailEdited flag in step with the email field.
 * emailEdited is false only while the text equals the masked prefill, so submit() then sends the
 * stored original address. Any other text, or having no masked value, marks the field as edited.
 */
package com.netease.mpay.d.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;

class EmailTextWatcher implements TextWatcher {
	final SetEmailFragment fragment;
	final EditText text;
	final ImageView view;

	EmailTextWatcher(SetEmailFragment fragment, EditText text, ImageView view) {
		this.fragment = fragment;
		this.text = text;
		this.view = view;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		fragment.updateClearButton(text, view);
		fragment.emailEdited = fragment.maskedEmail == null || !fragment.maskedEmail.equals(text.getText().toString());
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
	}
}

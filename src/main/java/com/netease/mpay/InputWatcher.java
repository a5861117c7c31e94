package com.netease.mpay;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.widget.ActivityFinisher;

/**
 * Updates the button state and the owner's text after each edit. The other two callbacks are left
 * empty on purpose.
 */
class InputWatcher implements TextWatcher {
  final BindLoginPage owner;

  InputWatcher(BindLoginPage owner) {
    this.owner = owner;
  }

  @Override
  public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
  }

  @Override
  public void afterTextChanged(Editable editable) {
    // The button is updated before the clear button, so it reflects validity as of this edit.
    ActivityFinisher.setButtonEnabled(owner.bindButton, owner.isInputValid());
    owner.updateClearButton(owner.passwordInput, owner.passwordClearButton);
  }
}

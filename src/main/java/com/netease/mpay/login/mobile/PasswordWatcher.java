/*
 * Keeps the password login button and clear icon in step with the password field after every edit;
 * the before-change and on-change hooks are left empty.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.widget.ActivityFinisher;

class PasswordWatcher implements TextWatcher {
    final MobileLoginFragment owner;

    PasswordWatcher(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button uses trimmed text, so a password of spaces alone keeps login disabled while
        // the clear icon still shows.
        ActivityFinisher.setButtonEnabled(owner.passwordLoginButton, owner.hasText(owner.passwordInput));
        owner.updateClearIcon(owner.passwordInput, owner.passwordClearIcon);
    }
}

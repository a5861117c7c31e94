/*
 * Recomputes the password clear icon on each focus change, since updateClearIcon shows it only
 * while the field is focused and non-empty.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final MobileLoginFragment owner;

    PasswordFocusListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        owner.updateClearIcon(owner.passwordInput, owner.passwordClearIcon);
    }
}

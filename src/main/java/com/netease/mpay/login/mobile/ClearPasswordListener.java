/*
 * Empties the password field when its clear icon is tapped; the text change then lets
 * PasswordWatcher hide the icon and disable the login button.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

class ClearPasswordListener implements View.OnClickListener {
    final MobileLoginFragment owner;

    ClearPasswordListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.passwordInput.setText("");
    }
}

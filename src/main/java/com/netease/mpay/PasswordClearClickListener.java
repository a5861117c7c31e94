/*
 * Empties the password field when its clear icon is tapped. Text watchers on the field then react
 * as to any edit.
 */
package com.netease.mpay;

import android.view.View;

class PasswordClearClickListener implements View.OnClickListener {
    final UrsInputPage loginPage;

    PasswordClearClickListener(UrsInputPage page) {
        loginPage = page;
    }

    @Override
    public void onClick(View v) {
        loginPage.passwordInput.setText("");
    }
}

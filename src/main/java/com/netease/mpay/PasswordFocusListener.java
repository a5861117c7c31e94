/*
 * On any focus change of the password field, recomputes the clear button. updateClearButton hides
 * it when the field is unfocused or empty.
 */
package com.netease.mpay;

import android.view.View;

class PasswordFocusListener implements View.OnFocusChangeListener {
    final UrsInputPage loginPage;

    PasswordFocusListener(UrsInputPage page) {
        loginPage = page;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        loginPage.updateClearButton(loginPage.passwordInput, loginPage.passwordClearButton);
    }
}

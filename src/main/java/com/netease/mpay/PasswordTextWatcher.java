/*
 * After each password edit, enables or disables the login button and refreshes the clear button.
 * It also latches passwordEdited once the text differs from the auto-filled placeholder.
 */
package com.netease.mpay;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.widget.ActivityFinisher;

class PasswordTextWatcher implements TextWatcher {
    final UrsLoginPage loginPage;

    PasswordTextWatcher(UrsLoginPage page) {
        loginPage = page;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        ActivityFinisher.setButtonEnabled(loginPage.loginButton, loginPage.isInputFilled());
        loginPage.updateClearButton(loginPage.passwordInput, loginPage.passwordClearButton);

        // Once passwordEdited is true it stays true here; only autoFillPassword resets it. Until
        // then isAutoFilledPasswordUnchanged is false, so doLogin uses password login.
        if (loginPage.passwordEdited) {
            return;
        }
        if (!loginPage.passwordInput.getText().toString().equals(loginPage.autoFilledPassword)) {
            loginPage.passwordEdited = true;
        }
    }
}

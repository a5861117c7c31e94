/*
 * After each account-name edit, updates the login and clear buttons and hides the page's dropdown
 * list. It refills the password only when the field is empty or still holds the untouched
 * auto-filled placeholder.
 */
package com.netease.mpay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class UrsInputTextWatcher implements TextWatcher {
    final UrsLoginPage loginPage;

    UrsInputTextWatcher(UrsLoginPage page) {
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
        loginPage.dropdownList.setVisibility(View.GONE);

        loginPage.updateUrsClearButton();
        // Clearing and then calling autoFillPassword puts in a new placeholder only if the new
        // name matches a cached account with a token. For example, switching from a saved account
        // to an unknown name leaves the password empty.
        if (loginPage.passwordInput.getText().toString().equals("")
                || loginPage.isAutoFilledPasswordUnchanged()) {
            loginPage.passwordInput.setText("");
            loginPage.autoFillPassword();
        }
    }
}

package com.netease.mpay;

import android.view.View;

class PasswordClearClickListener implements View.OnClickListener {
    final UrsLoginPage loginPage;

    PasswordClearClickListener(UrsLoginPage page) {
        loginPage = page;
    }

    @Override
    public void onClick(View v) {
        loginPage.passwordInput.setText("");
    }
}

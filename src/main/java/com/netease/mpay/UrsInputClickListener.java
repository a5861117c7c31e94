/*
 * Tapping the account field shows its cursor again. initAccountDropdown hides the cursor when a
 * default account is preset.
 */
package com.netease.mpay;

import android.view.View;

class UrsInputClickListener implements View.OnClickListener {
    final UrsInputPage loginPage;

    UrsInputClickListener(UrsInputPage page) {
        loginPage = page;
    }

    @Override
    public void onClick(View v) {
        loginPage.ursInput.setCursorVisible(true);
    }
}

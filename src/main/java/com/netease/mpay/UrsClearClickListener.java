package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;

/**
 * Clearing the account clears the password with it, since the password belongs to that account.
 */
class UrsClearClickListener implements View.OnClickListener {
    final BindLoginPage page;

    UrsClearClickListener(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(View view) {
        // The password is emptied along with the account.
        page.ursInput.setText("");
        page.passwordInput.setText("");
        // The box is empty now, so its clear button hides.
        page.ursClearButton.setVisibility(View.GONE);
    }
}

/*
 * Empties the password field when its clear icon is tapped.
 */
package com.netease.mpay.login.mobile;

import android.view.View;
import android.widget.EditText;

import com.dodola.rocoo.Hack;

class ClearTextClickListener implements View.OnClickListener {
    final MobilePasswordLoginFragment fragment;
    final EditText input;

    ClearTextClickListener(MobilePasswordLoginFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // Setting empty text fires the field's PasswordTextWatcher, which then disables the login
        // button and hides this clear icon.
        input.setText("");
    }
}

/*
 * Keeps the password screen in step with its field. After every change, the login button is
 * enabled only while the field holds text, and the clear icon's visibility is recomputed.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class PasswordTextWatcher implements TextWatcher {
    final MobilePasswordLoginFragment fragment;
    final Button loginButton;
    final EditText input;
    final ImageView clearButton;

    PasswordTextWatcher(MobilePasswordLoginFragment fragment, Button loginButton, EditText mobileInput, ImageView clearButton) {
        this.fragment = fragment;
        this.loginButton = loginButton;
        this.input = mobileInput;
        this.clearButton = clearButton;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field rather than s. For example, after the clear icon sets empty text, the
        // button is disabled and the icon is hidden, because the field is no longer non-empty.
        ActivityFinisher.setButtonEnabled(loginButton, !TextUtils.isEmpty(input.getText().toString()));
        MobilePasswordLoginFragment.refreshClearButton(fragment, input, clearButton);
    }
}

/*
 * Serves both the SMS login fragment and the SMS guide fragment, which share this watcher. Each
 * public constructor copies the owner's loginButton at construction time, so the owner must create
 * its button before building the watcher. Of the three callbacks, only afterTextChanged does
 * anything.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * Turns the login button on only while the SMS code field holds non-blank text.
 */
class SmsCaptchaTextWatcher implements TextWatcher {
    final Button loginButton;

    SmsCaptchaTextWatcher(MobileSmsLoginFragment owner) {
        this(owner.loginButton);
    }

    SmsCaptchaTextWatcher(MobileSmsGuideFragment owner) {
        this(owner.loginButton);
    }

    private SmsCaptchaTextWatcher(Button loginButton) {
        this.loginButton = loginButton;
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
        // The trim makes a field holding only spaces, such as "  ", count as empty, so the button
        // stays off.
        ActivityFinisher.setButtonEnabled(loginButton, !s.toString().trim().equals(""));
    }
}

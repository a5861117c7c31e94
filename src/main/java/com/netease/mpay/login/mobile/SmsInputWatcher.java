/*
 * Enables the SMS login button only while the captcha field holds non-blank text, checked again
 * after every edit; the other TextWatcher hooks are left empty.
 */
package com.netease.mpay.login.mobile;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.mpay.widget.ActivityFinisher;

class SmsInputWatcher implements TextWatcher {
    final MobileLoginFragment owner;

    SmsInputWatcher(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // hasText trims the text, so a code of spaces alone, such as "  ", leaves the button
        // disabled.
        ActivityFinisher.setButtonEnabled(owner.smsLoginButton, owner.hasText(owner.captchaInput));
    }
}

/*
 * Starts an SMS-code login when the keyboard action key fires in the captcha field; loginWithSms
 * rejects a blank code first.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class SmsEditorActionListener extends ActivityFinisher.EditorActionAdapter {
    final MobileLoginFragment owner;

    SmsEditorActionListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onImeAction() {
        owner.loginWithSms();
    }
}

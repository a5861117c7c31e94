/*
 * Lets the keyboard's IME action on the captcha field submit the login, running the same doLogin
 * checks as the button.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class EditorActionHandler extends ActivityFinisher.EditorActionAdapter {
    final SmsCaptchaFragment owner;

    EditorActionHandler(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onImeAction() {
        owner.doLogin();
    }
}

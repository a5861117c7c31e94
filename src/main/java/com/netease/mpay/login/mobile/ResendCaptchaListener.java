/*
 * Click handler on the get-captcha button that asks for a new SMS code through sendCaptcha(false),
 * restarting the countdown before the send task runs.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ResendCaptchaListener extends ActivityFinisher.SafeClickListener {
    final MobileLoginFragment owner;

    ResendCaptchaListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.sendCaptcha(false);
    }
}

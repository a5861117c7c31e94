/*
 * When the captcha countdown ends, swaps the countdown back for the get-captcha button, labelled
 * for resending.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class CountdownFinishListener implements ActivityFinisher.CountdownTimer.Callback {
    final MobileLoginFragment owner;

    CountdownFinishListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.showGetCaptchaButton(true);
    }
}

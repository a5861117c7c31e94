/*
 * When the countdown started by requestCaptcha finishes, the resend link takes the countdown
 * text's place again.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class CountdownCallback implements ActivityFinisher.CountdownTimer.Callback {
    final SmsCaptchaFragment owner;

    CountdownCallback(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        owner.showResendButton();
    }
}

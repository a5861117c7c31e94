/*
 * Countdown timer callback for a MobileSmsLoginFragment. When the countdown finishes, calling the
 * fragment's showGetCaptchaAgain is its only action.
 */
package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class SecurityCancelCallback implements ActivityFinisher.CountdownTimer.Callback {

    final MobileSmsLoginFragment callback;

    SecurityCancelCallback(MobileSmsLoginFragment callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onFinish() {
        callback.showGetCaptchaAgain();
    }
}

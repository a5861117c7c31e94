/*
 * Countdown-finish hook for the SMS guide screen: when the timer ends, the fragment stops it,
 * hides the countdown and shows the get-code-again link.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class CountdownCallback2 implements ActivityFinisher.CountdownTimer.Callback {
    final MobileSmsGuideFragment fragment;

    @Override
    public void onFinish() {
        fragment.showGetCaptchaAgain();
    }

    CountdownCallback2(MobileSmsGuideFragment mobilesmsguidefragment) {
        fragment = mobilesmsguidefragment;
    }
}

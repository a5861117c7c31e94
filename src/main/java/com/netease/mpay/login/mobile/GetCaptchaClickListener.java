/*
 * Handler for the guide screen's get-code-again link: a click switches to the countdown and sends
 * a new SMS code with flag false, unlike the automatic first send.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class GetCaptchaClickListener extends ActivityFinisher.SafeClickListener {
    final MobileSmsGuideFragment fragment;

    @Override
    protected void onSafeClick(View view) {
        fragment.requestCaptcha(false);
    }

    GetCaptchaClickListener(MobileSmsGuideFragment mobilesmsguidefragment) {
        super();
        fragment = mobilesmsguidefragment;
    }
}

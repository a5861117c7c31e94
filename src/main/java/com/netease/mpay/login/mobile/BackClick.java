/*
 * Back-button handler for the SMS captcha screen: a safe click only forwards to the fragment
 * listener's onDone and does nothing else.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class BackClick extends ActivityFinisher.SafeClickListener {
    final SmsCaptchaFragment owner;

    BackClick(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.listener.onDone();
    }

}

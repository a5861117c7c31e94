/*
 * Cancel-button handler for the SMS captcha screen: a safe click forwards straight to the fragment
 * listener's onDismiss and does nothing else.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelClick extends ActivityFinisher.SafeClickListener {
    final SmsCaptchaFragment owner;

    CancelClick(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.listener.onDismiss();
    }
}

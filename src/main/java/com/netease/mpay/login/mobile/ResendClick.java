/*
 * Resend-link handler: a safe click restarts the countdown and sends a new SMS code request marked
 * as not automatic, then logs a get_code_again event when reporting is on.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class ResendClick extends ActivityFinisher.SafeClickListener {
    final SmsCaptchaFragment owner;

    ResendClick(SmsCaptchaFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        // Passing false keeps CodeSendCallback from logging get_code for this manual resend; the
        // report below covers it instead.
        owner.requestCaptcha(false);
        if (owner.loginConfig.reportEnabled) {
            Reporter.getInstance(owner.activity, AppConfig.signKey).report(owner.activity, owner.loginConfig.productId, DeviceUtils.getDeviceId(owner.activity),
                    "mobile_account", "get_code_again", "");
        }
    }
}

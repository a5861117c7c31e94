/*
 * Serves as the negative button of the two-button captcha dialog; a tap only dismisses the dialog
 * shared through the owner's dialog field and sends nothing.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class CaptchaCancelClickListener extends ActivityFinisher.SafeClickListener {
    final CaptchaDialog owner;
    CaptchaCancelClickListener(CaptchaDialog owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onSafeClick(View v) {
        owner.dialog.dismiss();
    }
}

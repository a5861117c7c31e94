/*
 * Serves as the only button left in the captcha dialog when the device cannot send SMS; a tap just
 * dismisses the dialog.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ConfirmDismissClickListener extends ActivityFinisher.SafeClickListener {
    final CaptchaDialog owner;
    ConfirmDismissClickListener(CaptchaDialog owner) {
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

/*
 * Handles the captcha dialog's positive button by passing the phone and code it was built with to
 * SmsHelper.sendSms, then closing the dialog.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.SmsHelper;

class SendCaptchaClickListener extends ActivityFinisher.SafeClickListener {
    final CaptchaDialog owner;
    final String phone;
    final String code;

    SendCaptchaClickListener(CaptchaDialog owner, String phone, String code) {
        this.owner = owner;
        this.phone = phone;
        this.code = code;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onSafeClick(View v) {
        SmsHelper.sendSms(owner.activity,
                phone,
                code);
        // The dialog is dismissed right after the send call, whatever the call's outcome, because
        // no result is checked.
        owner.dialog.dismiss();
    }
}

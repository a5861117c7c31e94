/*
 * Copies the second clickable string in the captcha dialog's message, the captcha, to the
 * clipboard when it is tapped.
 */
package com.netease.mpay.login.mobile;

import android.view.View;
import android.widget.Toast;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.TextHelper;

class CopySecondTextClickListener implements View.OnClickListener {
    final CaptchaDialog owner;
    final String text;
    CopySecondTextClickListener(CaptchaDialog owner, String text) {
        this.owner = owner;
        this.text = text;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    public void onClick(View v) {
        // The toast appears only when copyToClipboard returns true, so a failed copy shows
        // nothing.
        if (TextHelper.copyToClipboard(owner.activity, text)) {
            Toast.makeText(owner.activity, owner.resources.getString(R.string.netease_mpay__login_upload_sms_copied), Toast.LENGTH_SHORT).show();
        }
    }
}

/*
 * Handles the resend row of the email verification screen. A click only calls the fragment
 * callback's onDone; this listener sends nothing itself.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ResendEmailClickListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    ResendEmailClickListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onDone();
    }
}

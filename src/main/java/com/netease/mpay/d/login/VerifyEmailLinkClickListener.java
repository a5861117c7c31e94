/*
 * Handles the clickable link row of the email verification screen by passing the fragment's
 * matched emailLink to onVerifyLink. The row gets this listener only when that link is non-empty.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class VerifyEmailLinkClickListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    VerifyEmailLinkClickListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onVerifyLink(fragment.emailLink);
    }
}

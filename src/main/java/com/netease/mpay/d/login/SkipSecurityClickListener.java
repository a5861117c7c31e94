/*
 * Handles the skip button on the email verification screen by calling the fragment callback's
 * onSkip. The fragment shows this button only for a login source.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class SkipSecurityClickListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    SkipSecurityClickListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onSkip();
    }
}

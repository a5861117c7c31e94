/*
 * Bound to the host activity's back control while the email verification screen is resumed. A
 * click ends the flow through the fragment callback's onDone.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class VerifyEmailBackClickListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    VerifyEmailBackClickListener(VerifyEmailFragment fragment) {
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

/*
 * Bound to the host activity's cancel control while the email verification screen is resumed. A
 * click asks the fragment callback to dismiss.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class VerifyEmailCancelLoginListener extends ActivityFinisher.SafeClickListener {
    final VerifyEmailFragment fragment;

    VerifyEmailCancelLoginListener(VerifyEmailFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onDismiss();
    }
}

/*
 * Handles the cancel-login control shown over the login-success fragment. Each click that passes
 * the base class's safe-click filter tells the fragment's listener to dismiss.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class CancelLoginClickListener extends ActivityFinisher.SafeClickListener {
    final LoginSuccessFragment fragment;

    CancelLoginClickListener(LoginSuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.listener.onDismiss();
    }
}

/*
 * Handles a tap on the host activity's cancel-login button, attached in onResume, by calling
 * onDismiss on the fragment's current callback.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class CancelLoginClickListener extends ActivityFinisher.SafeClickListener {
    final MobilePasswordLoginFragment fragment;
    CancelLoginClickListener(MobilePasswordLoginFragment fragment) {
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

/*
 * Handles the real-name entry on the set-security success screen by forwarding each safe click to
 * the fragment callback's onRealnameSet, with no checks of its own.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class RealnameSetClickListener extends ActivityFinisher.SafeClickListener {
    final SetSecuritySuccessFragment fragment;

    RealnameSetClickListener(SetSecuritySuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onRealnameSet();
    }
}

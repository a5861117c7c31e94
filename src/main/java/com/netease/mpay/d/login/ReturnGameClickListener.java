/*
 * Handles the confirm button of the set-security success screen, whichever label it shows, by
 * calling the fragment callback's onConfirm on each safe click.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ReturnGameClickListener extends ActivityFinisher.SafeClickListener {
    final SetSecuritySuccessFragment fragment;

    ReturnGameClickListener(SetSecuritySuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onConfirm();
    }
}

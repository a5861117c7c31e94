/*
 * Serves as the confirm-button listener of the security guide dialog, opening the in-session
 * set-account page; its result comes back under request code 10.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class SetAccountClickListener implements DialogInterface.OnClickListener {

    final MobileLoginPage host;

    SetAccountClickListener(MobileLoginPage host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        host.handleAccountAction(SecurityCenterCallback.SecurityCenterTarget.SET_ACCOUNT_IN_SESSION);
    }
}

/*
 * Serves as the cancel-button listener of the dialog built in showGuideSetSecurity, carrying the
 * guide result so the click can decide whether to go on.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;

class ProceedClickListener implements DialogInterface.OnClickListener {

    final MobileLoginPage host;
    final LoginSuccessFragment.LoginResult2 guide;

    ProceedClickListener(MobileLoginPage host, LoginSuccessFragment.LoginResult2 guide){
        this.host = host;
        this.guide = guide;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Without securityEnabled the click does nothing more, leaving the page open.
        if(guide.securityEnabled){
            host.proceedWithAccount();
        }
    }
}

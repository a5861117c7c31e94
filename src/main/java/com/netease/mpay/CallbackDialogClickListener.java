/*
 * A button press on the alert that LoginManager.bindAccount shows when binding is disabled reports
 * onDialogFinish to the stored AuthenticationCallback, and does nothing when that callback is
 * null.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class CallbackDialogClickListener implements DialogInterface.OnClickListener {
    final LoginManager loginManager;
    final AuthenticationCallback callback;

    CallbackDialogClickListener(LoginManager loginManager, AuthenticationCallback callback) {
        this.loginManager = loginManager;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (callback != null) {
            callback.onDialogFinish();
        }
    }
}

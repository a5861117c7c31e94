package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

/**
 * Any button on the result dialog finishes the page with an error, state 2.
 */
class LoginDialogClickListener implements DialogInterface.OnClickListener {

    final ResultDialogCallback owner;

    LoginDialogClickListener(ResultDialogCallback owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        owner.owner.payView.finishWithError(2);
    }
}

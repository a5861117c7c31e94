/*
 * Click listener for the abort button of the dialog that SecuritySetupTask's check listener shows
 * when the security check fails; it keeps the check listener it was created with.
 */
package com.netease.mpay.task;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class AbortClickListener implements DialogInterface.OnClickListener {
    final SecuritySetupTask.SecurityCheckListener checkListener;

    AbortClickListener(SecuritySetupTask.SecurityCheckListener checkListener) {
        this.checkListener = checkListener;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    } 
}

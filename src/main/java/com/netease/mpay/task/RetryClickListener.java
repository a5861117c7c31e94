/*
 * Retry button handler for the security-check failure dialog. Each click starts a new
 * SecuritySetupTask built from the check listener's stored activity, config, ids, success
 * callback, mode and request code, so the whole check runs again.
 */
package com.netease.mpay.task;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryClickListener implements DialogInterface.OnClickListener {
    final SecuritySetupTask.SecurityCheckListener checkListener;

    RetryClickListener(SecuritySetupTask.SecurityCheckListener checkListener) {
        this.checkListener = checkListener;
        // never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        new SecuritySetupTask(checkListener.activity, checkListener.config, checkListener.gameId, checkListener.userType, checkListener.successCallback, checkListener.mode, checkListener.requestCode).start();
    } 
}

/*
 * Button handler for the permission-denied alert. Pressing it tells the owning callback's API
 * login listener that the dialog has finished.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class PermissionDenyClickListener implements DialogInterface.OnClickListener {
    final PermissionResultCallback owner;

    PermissionDenyClickListener(PermissionResultCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.api.loginCallback.onDialogFinish();
    }
}

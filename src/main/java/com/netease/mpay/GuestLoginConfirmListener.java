/*
 * Confirm-button handler that starts the host's prepared guest login task.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class GuestLoginConfirmListener implements DialogInterface.OnClickListener {
    final GuestLoginHelper host;

    GuestLoginConfirmListener(final GuestLoginHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        host.guestLoginTask.start();
    }
}

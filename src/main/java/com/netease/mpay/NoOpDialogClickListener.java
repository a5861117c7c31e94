/*
 * Dialog button handler with an empty body, for a button that needs a listener but takes no
 * action.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class NoOpDialogClickListener implements DialogInterface.OnClickListener {
    final GuestLoginHelper host;

    NoOpDialogClickListener(final GuestLoginHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
    }
}

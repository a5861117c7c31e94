/*
 * Cancel button of the account-not-found dialog: it clears the remembered account so no
 * credentials are returned, then finishes with result code 1.
 */
package com.netease.mpay.scancode;

import android.content.DialogInterface;

class NoAccountCancelListener implements DialogInterface.OnClickListener {
    final ScanCodeLogin2 page;

    NoAccountCancelListener(ScanCodeLogin2 page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.lastSelectedUser = null;
        page.finishLogin();
    }
}

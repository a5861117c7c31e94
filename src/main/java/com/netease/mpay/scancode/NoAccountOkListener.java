/*
 * OK button of the account-not-found dialog: it restarts the per-type login for the selected
 * account, whose token handleAction has already cleared.
 */
package com.netease.mpay.scancode;

import android.content.DialogInterface;

class NoAccountOkListener implements DialogInterface.OnClickListener {
    final ScanCodeLogin2 page;

    NoAccountOkListener(ScanCodeLogin2 page) {
        this.page = page;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.loginUser(page.selectedUser);
    }
}

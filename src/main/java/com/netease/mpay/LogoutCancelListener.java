/*
 * Cancel button of the logout dialog: dismisses the dialog and resets the dialog state with true,
 * whereas the confirm and re-login paths pass false.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class LogoutCancelListener implements DialogInterface.OnClickListener {

    final ViewUtils outer;

    LogoutCancelListener(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
        outer.resetLogoutDialog(true);
    }
}

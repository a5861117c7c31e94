/*
 * Dialog click listener that ignores which button was pressed and ends the related-accounts page
 * through its result handler with finishWithRelogin.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class ExitDialogListener implements DialogInterface.OnClickListener {
    final ManageRelatedUrsPage page;

    ExitDialogListener(ManageRelatedUrsPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        page.resultHandler.finishWithRelogin();
    }
}

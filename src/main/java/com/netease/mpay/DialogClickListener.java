package com.netease.mpay;

import android.content.DialogInterface;

/**
 * Any button in the dialog just forwards to the owner's listener onDismiss; which button was
 * pressed is ignored.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final ResultDialogCallback owner;

    DialogClickListener(ResultDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.listener.onDismiss();
    }
}

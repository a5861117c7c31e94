package com.netease.mpay;

import android.content.DialogInterface;

/**
 * Any button of the token-expired dialog finishes the page as cancelled (code 6); which button
 * was pressed is ignored.
 */
class DialogClickListener implements DialogInterface.OnClickListener {

    final ResultDialogCallback owner;

    DialogClickListener(ResultDialogCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.payView.finishWithCancel();
    }
}

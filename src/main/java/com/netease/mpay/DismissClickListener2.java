/*
 * Dialog button listener that ends the owning callback's pay view with error state 2, reached
 * through the owner.owner.payView chain.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final ResultDialogCallback owner;

    DismissClickListener2(ResultDialogCallback resultDialogCallback) {
        this.owner = resultDialogCallback;
    }

    public void onClick(DialogInterface dialog, int which) {
        owner.owner.payView.finishWithError(2);
    }
}

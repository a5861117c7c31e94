package com.netease.mpay;

import android.content.DialogInterface;

/**
 * The retry dialog's refresh button: asks for the order again, whatever button was pressed.
 */
class ExitGameClickListener implements DialogInterface.OnClickListener {
    final ResultDialogCallback callback;

    ExitGameClickListener(ResultDialogCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.owner.startAlipayOrder();
    }
}

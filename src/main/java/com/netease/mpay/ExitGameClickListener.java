package com.netease.mpay;

import android.content.DialogInterface;

/**
 * Exits the game through the owning dialog callback, whatever button was pressed.
 */
class ExitGameClickListener implements DialogInterface.OnClickListener {
    final ResultDialogCallback callback;

    ExitGameClickListener(ResultDialogCallback callback) {
        this.callback = callback;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.owner.exitGame();
    }
}

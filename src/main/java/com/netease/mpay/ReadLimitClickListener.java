/*
 * Alert button handler for ReadLimitCallback's error message; pressing it tells the login callback
 * that the dialog has finished.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class ReadLimitClickListener implements DialogInterface.OnClickListener{
    final ReadLimitCallback owner;

    ReadLimitClickListener(ReadLimitCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.api.loginCallback.onDialogFinish();
    }
}

/*
 * Dialog button handler that, whatever button was pressed, tells the login callback that the
 * dialog flow has finished.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class DialogFinishClickListener implements DialogInterface.OnClickListener {
    final MpayApi api;
    DialogFinishClickListener(MpayApi api) {
        this.api = api;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        api.loginCallback.onDialogFinish();
    }
}

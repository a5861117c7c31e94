/*
 * Dialog button handler that, whatever button is pressed, asks the shared MpayApi to bind the
 * guest user.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class BindGuestClickListener implements DialogInterface.OnClickListener {
    final MpayApi api;
    BindGuestClickListener(MpayApi api) {
        this.api = api;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        api.bindGuestUser();
    }
}

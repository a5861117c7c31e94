/*
 * Dialog button handler that does nothing when pressed; the stored api is never read.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class NoOpClickListener2 implements DialogInterface.OnClickListener {
    final MpayApi api;

    NoOpClickListener2(MpayApi api) {
        this.api = api;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}

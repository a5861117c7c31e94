/*
 * Return-to-game button of the alert UpPayCallback shows for errors that are neither token expiry
 * nor ERR_RETRY. Clicking it finishes the UnionPay page with error code 2.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class ReturnGameListener implements DialogInterface.OnClickListener {
    final UpPayCallback callback;

    ReturnGameListener(UpPayCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.page.resultSetter.finishWithError(2);
    }
}

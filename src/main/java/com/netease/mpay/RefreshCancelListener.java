/*
 * Return-to-game button of the retry dialog built by UpPayCallback. Clicking it finishes the
 * UnionPay page with error code 2, the same result that backing out gives.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RefreshCancelListener implements DialogInterface.OnClickListener {
    final UpPayCallback callback;

    RefreshCancelListener(UpPayCallback callback) {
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

/*
 * Refresh button of the dialog UpPayCallback shows for an ERR_RETRY error. Clicking it calls
 * requestOrder, which builds a new dialog and callback and launches the order task again.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryPayListener implements DialogInterface.OnClickListener {
    final UpPayCallback callback;

    RetryPayListener(UpPayCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // refresh，重新拉单即可。
        callback.page.requestOrder();
    }
}

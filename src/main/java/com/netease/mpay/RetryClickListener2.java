/*
 * Relogin button of the SMS-verify dialog built by RelatedAccountCallback. Clicking it walks from
 * the callback through the confirm and delete listeners to the page, then finishes the page with a
 * relogin request.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.dodola.rocoo.Hack;

class RetryClickListener2 implements DialogInterface.OnClickListener {
    final RelatedAccountCallback callback;

    RetryClickListener2(RelatedAccountCallback callback) {
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.confirmListener.outer.page.resultHandler.finishWithRelogin();
    }
}

/*
 * Cancel button of the query-failure dialog shown by RelatedAccountsCallback; it finishes the
 * page's activity whichever button index arrives.
 */
package com.netease.mpay;

import android.content.DialogInterface;

class CancelLoginListener implements DialogInterface.OnClickListener {
    final RelatedAccountsCallback callback;

    CancelLoginListener(RelatedAccountsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        callback.page.activity.finish();
    }
}

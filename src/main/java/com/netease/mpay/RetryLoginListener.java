/*
 * Retry button of the query-failure dialog; it reruns QueryAccountTask for the page's account with
 * the page's shared callback, so another failure shows the same dialog again.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.netease.mpay.task.QueryAccountTask;

class RetryLoginListener implements DialogInterface.OnClickListener {
    final RelatedAccountsCallback callback;

    RetryLoginListener(RelatedAccountsCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        QueryAccountTask task = new QueryAccountTask(callback.page.activity,
                callback.page.gameId, callback.page.userType, callback.page.account.getUrsSsn(), callback.page.callback);
        task.execute();
    }
}

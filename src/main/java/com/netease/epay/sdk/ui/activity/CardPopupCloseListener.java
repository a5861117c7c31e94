/*
 * Closes the deposit/withdraw screen's card popup through hideCardPopup, whichever view was
 * clicked.
 */
package com.netease.epay.sdk.ui.activity;

import android.view.View;

class CardPopupCloseListener implements View.OnClickListener {
    final DepositWithdrawActivity activity;

    CardPopupCloseListener(DepositWithdrawActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideCardPopup();
    }
}

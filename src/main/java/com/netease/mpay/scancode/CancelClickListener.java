/*
 * Dialog button handler that ends the presenter's screen with result 1 through finishAfterPayment,
 * whichever button is pressed.
 */
package com.netease.mpay.scancode;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
    final ScanCodePayPresenter presenter;
    CancelClickListener(ScanCodePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dlg, int button) {
        presenter.finishAfterPayment();
    }
}

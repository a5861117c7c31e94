/*
 * Confirm handler for ExtraBindLoginPage that closes the page's activity with result code 1.
 */
package com.netease.mpay.google;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {

    final ExtraBindLoginPage owner;

    ConfirmClickListener(ExtraBindLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // The listener gets onDialogFinish only in mode 1 and only if one is set; in other modes
        // the activity just closes.
        if (owner.mode == 1 && owner.listener!= null) {
            owner.listener.onDialogFinish();
        }
        owner.activity.setResult(1);
        owner.activity.finish();
    }
}

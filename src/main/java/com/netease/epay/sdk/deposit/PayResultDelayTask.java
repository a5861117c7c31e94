/*
 * Delayed callback that refreshes the pay form, reaching it through PayResultHandler, then
 * PayRequestListener, then PayPresenter's view.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.util.TaskCallback;

class PayResultDelayTask implements TaskCallback {

    final PayResultHandler owner;

    PayResultDelayTask(PayResultHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDelayFinished() {
        owner.owner.owner.view.refresh();
    }
}

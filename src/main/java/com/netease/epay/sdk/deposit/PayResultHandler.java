/*
 * Result handler for the pay request from PayPresenter: its onBeforeRequest hook copies the
 * password-free payRequest into CoreSettings.payRequest, where PayProcessPresenter.start later
 * clones it, and a pay error refreshes the pay form one second after the base handling.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.ResultHandler;

class PayResultHandler extends ResultHandler {

    final PayRequestListener owner;

    PayResultHandler(PayRequestListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onBeforeRequest() {
        CoreSettings.payRequest = owner.owner.payRequest;
    }

    @Override
    protected void onPayError(JsonResponse response, BaseActivity activity) {
        super.onPayError(response, activity);
        new DelayedTask(1000, new PayResultDelayTask(this)).execute();
    }
}

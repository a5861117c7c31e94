/*
 * Result handler for the charge flow started by PayProcessPresenter; on a pay error it runs the
 * base handling, schedules a result event one second later and drops the stored pay request.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.util.DelayedTask;
import com.netease.epay.sdk.util.ResultHandler;

class PayFlowHandler extends ResultHandler {

    final PayResponseListener owner;

    PayFlowHandler(PayResponseListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onPayError(JsonResponse response, BaseActivity activity) {
        super.onPayError(response, activity);
        new DelayedTask(1000, new PayFlowDelayTask(this)).execute();
        // Cleared right away, before the delayed event fires; after this,
        // PayProcessPresenter.start finds no pay request to clone and sends nothing.
        CoreSettings.payRequest = null;
    }

}

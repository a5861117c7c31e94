/*
 * Delayed callback that posts a ResultEvent built from its PayFlowHandler's errorResponse, so the
 * code and message are read when the timer fires, not when it is scheduled.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.util.TaskCallback;

import de.greenrobot.event.EventBus;

class PayFlowDelayTask implements TaskCallback {

    final PayFlowHandler owner;

    PayFlowDelayTask(PayFlowHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onDelayFinished() {
        EventBus.getDefault().post(new ResultEvent(owner.errorResponse.errorCode, owner.errorResponse.errorMessage));
    }
}

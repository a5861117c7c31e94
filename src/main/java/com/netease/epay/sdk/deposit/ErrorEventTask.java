/*
 * Delayed callback that, when its timer ends, posts a ResultEvent carrying the stored response's
 * error code and message on the default EventBus; PayProcessPresenter schedules it for error
 * 050004.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.event.ResultEvent;
import com.netease.epay.sdk.net.JsonResponse;
import com.netease.epay.sdk.util.TaskCallback;

import de.greenrobot.event.EventBus;

class ErrorEventTask implements TaskCallback {

    final PayProcessPresenter owner;

    final JsonResponse result;

    ErrorEventTask(PayProcessPresenter owner, JsonResponse result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onDelayFinished() {
        EventBus.getDefault().post(new ResultEvent(result.errorCode, result.errorMessage));

    }
}

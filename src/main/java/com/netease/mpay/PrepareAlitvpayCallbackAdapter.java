/*
 * Adapts a task result to PrepareAlitvpayCallback. An error passes only its message to onFailed,
 * and a success unpacks the ErrorResponse's message, title, code and detail into onSucessed.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.ErrorResponse;
import com.netease.mpay.task.base.ResultCallback;

class PrepareAlitvpayCallbackAdapter implements ResultCallback<ErrorResponse> {
    final MpayApi api;
    final PrepareAlitvpayCallback callback;
    PrepareAlitvpayCallbackAdapter(MpayApi api, PrepareAlitvpayCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorType errorType, String msg) {
        callback.onFailed(msg);
    }

    @Override
    public void onSuccess(ErrorResponse resp) {
        // Even a success carries an ErrorResponse; its four fields are forwarded unchanged.
        callback.onSucessed(resp.errorMessage, resp.errorTitle, resp.errorCode, resp.errorDetail);
    }
}

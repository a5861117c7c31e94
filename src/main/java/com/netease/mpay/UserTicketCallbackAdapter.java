/*
 * Adapts a ticket request result: a success passes the response text on, and an error is mapped to
 * a numeric code before onFailure.
 */
package com.netease.mpay;

import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;

class UserTicketCallbackAdapter implements ResultCallback<TextResponse> {
    final MpayApi api;
    final UserTicketCallback callback;
    UserTicketCallbackAdapter(MpayApi api, UserTicketCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onError(ErrorType errorType, String msg) {
        // ERR_RETRY maps to 2, ERR_LOGOUT maps to 1, and any other type keeps the default of 3.
        int retCode = 3;
        if (errorType == ErrorType.ERR_RETRY) {
            retCode = 2;
        } else if (errorType == ErrorType.ERR_LOGOUT) {
            retCode = 1;
        }

        callback.onFailure(retCode, msg);
    }

    @Override
    public void onSuccess(TextResponse resp) {
        callback.onSuccess(resp.text);
    }
}

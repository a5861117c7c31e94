/*
 * Passes a ticket request result to the forum's OnTicketGotCallback: success hands over the
 * response text, and any error type reports failure without the reason.
 */
package com.netease.mpay;

import com.netease.forum.ForumApiCallback;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.auth.ResultCallback;

class TicketResultCallback implements ResultCallback {
    final ForumApiCallback.OnTicketGotCallback callback;
    final ForumTicketCallback outer;

    TicketResultCallback(ForumTicketCallback outer, ForumApiCallback.OnTicketGotCallback callback) {
        this.outer = outer;
        this.callback = callback;
    }
    public void onSuccess(TextResponse response) {
        callback.onSuccess(response.text);
    }

    @Override
    public void onSuccess(Object response) {
        // The generic result is cast to TextResponse, so any other type throws ClassCastException.
        onSuccess((TextResponse) response);
    }

    @Override
    public void onError(ErrorType errType, String reason) {
        callback.onFail();
    }
}

package com.netease.mpay;

import android.os.Handler;

/**
 * A PaymentCallback which passes the callback result to
 * the specified handler.
 */
class HandlerPaymentCallback implements PaymentCallback {
    final MpayApi api;
    final Handler handler;
    final PaymentCallback callback;
    HandlerPaymentCallback(MpayApi api, Handler handler, PaymentCallback callback) {
        this.api = api;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void onFinish(final int result) {
        // Delivery is asynchronous: onFinish returns before the wrapped callback runs on the
        // handler's thread.
        handler.post(new FinishPaymentRunnable(this, result));
    }
}

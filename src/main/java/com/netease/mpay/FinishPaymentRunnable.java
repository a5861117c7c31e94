/*
 * Runnable posted by HandlerPaymentCallback that, on the handler's thread, hands the stored
 * payment result to the wrapped callback.
 */
package com.netease.mpay;

class FinishPaymentRunnable implements Runnable {
    final HandlerPaymentCallback owner;
    final int result;

    FinishPaymentRunnable(HandlerPaymentCallback owner, int result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        owner.callback.onFinish(result);
    }
}

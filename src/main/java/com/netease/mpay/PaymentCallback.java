package com.netease.mpay;

/**
 * What the game implements to hear how a payment ended.
 */
public interface PaymentCallback {
    /**
     * result is one of PayChannels' PAID, FAILED, UNKNOWN, CANCELLED or ERROR.
     */
    void onFinish(int result);
}

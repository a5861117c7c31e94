/*
 * What DelayedTask calls once its wait has ended or been interrupted.
 */
package com.netease.epay.sdk.util;

public interface TaskCallback {
    void onDelayFinished();
}

/*
 * Actions the SMS pay dialog asks of its presenter.
 */
package com.netease.epay.sdk.ui.fragment;

public interface SmsCodeCallback {
    void cancel();

    void submitCode(String code);

    void requestCode();
}

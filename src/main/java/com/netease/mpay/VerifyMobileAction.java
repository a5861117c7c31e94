/*
 * Deferred action that, when run, starts mobile verification through the API with the given
 * callback and request code.
 */
package com.netease.mpay;

class VerifyMobileAction implements MpayApi.Action {
    final MpayApi api;
    final VerifyMobileCallback callback;
    final Integer requestCode;
    VerifyMobileAction(MpayApi api, VerifyMobileCallback callback, Integer requestCode) {
        this.api = api;
        this.callback = callback;
        this.requestCode = requestCode;
    }
    @Override
    public void run() {
        api.verifyMobile(callback, requestCode);
    }
}

/*
 * Deferred action that shows the notice through the API with its login callback and the stored
 * request code.
 */
package com.netease.mpay;

class ShowNoticeAction implements MpayApi.Action {
    final MpayApi api;
    final Integer requestCode;
    ShowNoticeAction(MpayApi api, Integer requestCode) {
        this.api = api;
        this.requestCode = requestCode;
    }
    @Override
    public void run() {
        api.showNotice(api.loginCallback, requestCode);
    }
}

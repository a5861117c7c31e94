/*
 * Once security setup completes, restarts authentication through the API with the request code
 * captured at construction.
 */
package com.netease.mpay;

import com.netease.mpay.task.SecuritySetupTask;

class RetryAction implements SecuritySetupTask.SuccessCallback {
    final MpayApi api;
    final Integer requestCode;
    RetryAction(MpayApi api, Integer requestCode) {
        this.api = api;
        this.requestCode = requestCode;
    }
    @Override
    public void onComplete() {
        api.restartAuthentication(requestCode);
    }
}

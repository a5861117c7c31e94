package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

/**
 * The bind login's outcome: success binds the guest and finishes the page, a failure is shown and
 * the form stays as typed.
 */
class BindLoginCallback implements BaseLoginTask.LoginTaskCallback {
    final BindLoginPage page;

    BindLoginCallback(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The page stays open with the fields as typed, so the user can correct them and retry.
     */
    @Override
    public void onError(ResultCallback.ErrorType errorType, String message) {
        page.showError(message, 2000);
    }

    @Override
    public void onSuccess(String deviceId, UserInfoResponse response) {
        // The callback hands over deviceId first and the response second; finishBinding takes them
        // the other way round.
        page.finishBinding(response, deviceId);
    }
}

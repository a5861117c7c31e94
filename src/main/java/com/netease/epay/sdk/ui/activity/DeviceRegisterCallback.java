/*
 * Receives the device registration reply and picks the next step by CoreSettings.bizType. Types 2
 * and 3 load the quick-pay list and type 4 starts the account detail task. Any other type loads
 * PayInfo from the reply and replaces this screen with PayingActivity.
 */
package com.netease.epay.sdk.ui.activity;

import android.content.Intent;

import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.net.AccountDetailTask;
import com.netease.epay.sdk.net.QuickPayController;
import com.netease.epay.sdk.net.ResponseCallback;
import com.netease.epay.sdk.net.ShortPwdFactorResponse;
import com.netease.epay.sdk.util.DialogUtil;

/**
 * With the session open, goes on to the caller's business.
 */
class DeviceRegisterCallback implements ResponseCallback {
    final DeviceRegisterActivity activity;

    DeviceRegisterCallback(DeviceRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ShortPwdFactorResponse response) {
        if (CoreSettings.bizType == 2 || CoreSettings.bizType == 3) {
            new QuickPayController(activity).loadQuickPayList();
        } else if (CoreSettings.bizType == 4) {
            new AccountDetailTask(activity).start();
        } else {
            // Only this branch dismisses the loading dialog in this class, because this screen
            // finishes right after.
            activity.dismissLoading();
            // the session of a pay comes with the order and the account's balance and cards
            PayInfo.load(response.json);
            activity.startActivity(new Intent(activity, PayingActivity.class));
            activity.finish();
        }
    }

    @Override
    public void onFailure(ShortPwdFactorResponse response) {
        // Failures are handed to DialogUtil with the reply's code and message; nothing is loaded
        // or started.
        DialogUtil.handleFailure(activity, response.code, response.message);
    }
}

/*
 * Result handler whose only override opens the SMS verification dialog, tagged paySms, when the
 * response calls for an SMS step; it keeps the PayHost it is given.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.SmsPayView;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.ResultHandler;

class PaySmsRouter extends ResultHandler {
    final PayHost host;

    PaySmsRouter(PayHost host) {
        this.host = host;
    }

    @Override
    protected void onSmsRequired(BaseActivity activity) {
        DialogUtil.show(SmsPayView.create(), "paySms", activity);
    }
}

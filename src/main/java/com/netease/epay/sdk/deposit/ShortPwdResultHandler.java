/*
 * Result handler used for the short-password validation reply; its only override opens the SMS
 * verification dialog, tagged paySms, when the response calls for an SMS step.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.SmsPayView;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.ResultHandler;

class ShortPwdResultHandler extends ResultHandler {

    final ShortPwdVerifyListener owner;

    ShortPwdResultHandler(ShortPwdVerifyListener owner) {
        this.owner = owner;
    }

    @Override
    protected void onSmsRequired(BaseActivity activity) {
        DialogUtil.show(SmsPayView.create(), "paySms", activity);
    }
}

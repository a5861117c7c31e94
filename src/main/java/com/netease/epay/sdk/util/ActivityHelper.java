package com.netease.epay.sdk.util;

import android.app.Activity;

import com.netease.epay.sdk.EpaySdk;
import com.netease.epay.sdk.ui.activity.DepositWithdrawActivity;

public class ActivityHelper {
    /** A paid business ends here: the screens below close and the caller learns of it. */
    public static void setPayResult(Activity activity, boolean paid) {
        // RESULT_FINISH closes the screens below and the caller hears of the success. A failure
        // asks them to reload the cards, and the caller hears nothing.
        if (paid) {
            activity.setResult(DepositWithdrawActivity.RESULT_FINISH);
            EpaySdk.notifyCaller("000000", "支付成功");
        } else {
            activity.setResult(DepositWithdrawActivity.RESULT_REFRESH_CARDS);
        }
    }
}

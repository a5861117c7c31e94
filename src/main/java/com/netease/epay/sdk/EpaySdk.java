package com.netease.epay.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.epay.sdk.core.CoreConfig;
import com.netease.epay.sdk.core.CoreSettings;
import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.ui.activity.DeviceRegisterActivity;

/**
 * Where a caller starts a wallet business and gets its result: "000000" when it is done, "-100"
 * when the user left it, else the wallet's error code.
 */
public class EpaySdk {
    public static final int BIZ_PAY = 1, BIZ_DEPOSIT = 2, BIZ_WITHDRAW = 3, BIZ_ACCOUNT_DETAIL = 4;

    public interface Callback {
        void onResult(String code, String message);
    }

    private static Callback callback;

    /**
     * @param token   the wallet credential the caller's server gave for this user
     * @param orderId the order to pay (BIZ_PAY), else null
     */
    public static void start(Context context, int bizType, String token, String orderId, Callback resultCallback) {
        // Every start clears what the last business left in the shared static state, so a new
        // business never sees an earlier order, session, card list or pay method.
        CoreSettings.reset(bizType);
        CoreConfig.userToken = token;
        CoreConfig.sessionId = null;
        CoreConfig.quickPayCards = null;
        PayInfo.orderId = orderId;
        PayInfo.totalAmount = null;
        PayInfo.chargeAmount = null;
        PayInfo.hasShortPwd = false;
        PayInfo.fingerprintEnabled = false;
        callback = resultCallback;
        Intent intent = new Intent(context, DeviceRegisterActivity.class);
        // A context that is not an Activity, such as the application context, needs
        // FLAG_ACTIVITY_NEW_TASK to start an activity, else Android throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The business is over: the caller hears of it once. */
    public static void notifyCaller(String code, String message) {
        // The callback is cleared before it is called, so a second notifyCaller, even one made
        // from inside onResult, reaches nobody.
        Callback target = callback;
        callback = null;
        if (target != null) {
            target.onResult(code, message);
        }
    }
}

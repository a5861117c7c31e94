/*
 * Runs when the account-detail request returns, and either opens the account detail screen or
 * reports the failure. The response string is parsed into an AccountDetailResponse. On success,
 * its flags, counts and balance text are packed into a Bundle, and AccountDetailActivity is
 * started with it. On failure, the server message is shown and passed on to the shared failure
 * handler. The owning task supplies the activity used in both branches.
 */
package com.netease.epay.sdk.net;

import android.content.Intent;
import android.os.Bundle;

import com.netease.epay.sdk.ui.activity.AccountDetailActivity;
import com.netease.epay.sdk.util.DialogUtil;
import com.netease.epay.sdk.util.ToastUtil;

class AccountDetailListener extends IOnResponseListener {
    final AccountDetailTask owner;
    AccountDetailListener(AccountDetailTask taskIn) {
        owner = taskIn;
    }

    @Override
    public void response(String response) {
        // Dismissed before parsing, so the loading indicator is cleared on both the success and
        // the failure path.
        owner.activity.dismissLoading();
        AccountDetailResponse accountDetailResponse = new AccountDetailResponse(response);
        if (accountDetailResponse.isSuccess()) {
            Intent intent = new Intent(owner.activity, AccountDetailActivity.class);
            Bundle bundle = new Bundle();
            // A single "hasProtect" extra is sent, which is true if either a pass-protect card or
            // a general token is present.
            bundle.putBoolean("hasProtect", accountDetailResponse.hasPassProtectCard || accountDetailResponse.hasGeneralToken);
            bundle.putBoolean("hasShortPwd", accountDetailResponse.hasShortPwd);
            bundle.putBoolean("isProtectPass", accountDetailResponse.isFreePassProtect);
            bundle.putBoolean("isAllowCharge", accountDetailResponse.isAllowCharge);
            bundle.putString("balanceAmount", accountDetailResponse.balanceInfo.balanceAmount.toString());
            bundle.putString("cardCount", accountDetailResponse.cardCount);
            bundle.putString("hongbaoCount", accountDetailResponse.hongbaoCount);
            bundle.putBoolean("isCanSetFingerprintPay", accountDetailResponse.canSetFingerprintPay);
            bundle.putBoolean("isOpenFingerprintPay", accountDetailResponse.openFingerprintPay);
            bundle.putString("isUseable", accountDetailResponse.balanceInfo.useable);
            bundle.putString("msg", accountDetailResponse.balanceInfo.msg);
            intent.putExtras(bundle);
            owner.activity.startActivity(intent);
            // The launching activity is closed, so the detail screen replaces it in the back stack
            // instead of sitting on top of it.
            owner.activity.finish();
        } else {
            // On failure the user sees a toast, and DialogUtil.handleFailure also gets the code,
            // so one failure can produce both a toast and a dialog.
            ToastUtil.show(owner.activity, accountDetailResponse.message);
            DialogUtil.handleFailure(owner.activity, accountDetailResponse.code, accountDetailResponse.message);
        }
    }
}

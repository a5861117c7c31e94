/*
 * Handles the public-key reply fetched when fingerprint payment is enabled: with a key it opens
 * the fingerprint page, otherwise it turns fingerprint off and falls back to the short-password
 * page.
 */
package com.netease.epay.sdk.deposit;

import com.netease.epay.sdk.core.PayInfo;
import com.netease.epay.sdk.net.IOnResponseListener;
import com.netease.epay.sdk.net.PublicKeyResponse;
import com.netease.epay.sdk.ui.activity.BaseActivity;
import com.netease.epay.sdk.ui.fragment.FingerprintPage;
import com.netease.epay.sdk.ui.fragment.ShortPayView;
import com.netease.epay.sdk.util.DialogUtil;

class PayKeyResponseListener extends IOnResponseListener {

    final PayingEventHandler owner;

    PayKeyResponseListener(PayingEventHandler owner, BaseActivity activity) {
        super(activity);
        this.owner = owner;
    }

    @Override
    public void response(String jsonString) {
        owner.activity.hideLoading();
        PublicKeyResponse response = new PublicKeyResponse(jsonString);
        if (response.isSuccess()) {
            DialogUtil.show(FingerprintPage.create(response.publicKey), "payFinger", owner.activity);

        } else {
            // Turning the flag off globally makes later PayingEventHandler.dispatchPayMethod calls
            // skip the key request and go straight to password or SMS pages.
            PayInfo.fingerprintEnabled = false;
            DialogUtil.show(ShortPayView.create(), "payShorty", owner.activity);
        }
    }
}

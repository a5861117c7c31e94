package com.netease.epay.sdk.ui.fragment;

import android.hardware.fingerprint.FingerprintManager;

/**
 * What the fingerprint sensor answers: a known finger pays, any other leaves the page open.
 */
class FingerprintListener extends FingerprintManager.AuthenticationCallback {
    final FingerprintPage page;

    FingerprintListener(FingerprintPage page) {
        this.page = page;
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        page.pay();
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that doesn't match keeps the scan going, so the user can try again.
        page.showMessage("指纹不匹配，请重试");
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // An error ends the scan. The system's message is shown and the password button is the way
        // on.
        page.showMessage(errString);
    }
}

package com.netease.mpay;

/**
 * What the game implements to hear whether the user verified the mobile on the web page.
 */
public interface VerifyMobileCallback {
    /**
     * The user completed the verification on the page.
     */
    void onVerifySuccess();

    // the page closed without a verification; reason may be null
    void onVerifyFailed(String reason);
}

package com.netease.mpay;

/**
 * What the game implements to get the server's answer before an Ali TV payment.
 */
public interface PrepareAlitvpayCallback {
    /**
     * Games implement these names, so renaming either breaks their builds.
     */
    void onSucessed(String message, String title, String code, String detail);

    void onFailed(String message);
}

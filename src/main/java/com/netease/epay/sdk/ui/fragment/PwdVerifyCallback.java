/*
 * Lets a password page hand the typed password to its verifier.
 */
package com.netease.epay.sdk.ui.fragment;

public interface PwdVerifyCallback {
    void verifyPassword(String pwd);
}

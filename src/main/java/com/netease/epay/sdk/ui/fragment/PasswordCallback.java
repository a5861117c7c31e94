/*
 * One-method callback that receives a password string to submit.
 */
package com.netease.epay.sdk.ui.fragment;

public interface PasswordCallback {
    void submitPassword(String pwd);
}

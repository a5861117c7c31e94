/*
 * Declares the destinations a security-center flow can target, plus three notifications an
 * implementer receives: completion, navigation to a URL, and dismissal.
 */
package com.netease.mpay;

public interface SecurityCenterCallback {
    public enum SecurityCenterTarget {
        SERVICE_RULE,
        PRIVACY_RULE,
        SECURITY_CENTER,
        SECURITY_CENTER_IN_SESSION,
        CHANGE_ACCOUNT,
        CHANGE_ACCOUNT_IN_SESSION,
        SET_ACCOUNT_IN_SESSION,
        ACCOUNT_UN_FREEZE,
        ACCOUNT_UN_LOCK,
        URS_FORGET_PASSWD;
    }
    public void onDone();
    public void onNavigate(String url);
    public void onDismiss();
}

package com.netease.mpay;

/**
 * What the game implements for a login or registration that runs without the login screens; a
 * success carries a UserExt.
 */
public interface BackgroundAuthenticationCallback {
    /**
     * On success the User is a UserExt.
     */
    void onLoginSuccess(User user);

    void onLoginFail(String errorMsg);
}

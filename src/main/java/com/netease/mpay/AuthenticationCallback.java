package com.netease.mpay;

/**
 * What the game implements to hear how a login, bind or enter-game flow ended. MpayApi delivers
 * these on the main thread.
 */
public interface AuthenticationCallback {
    void onLoginSuccess(User user);

    /**
     * This may run inside the logout call itself when that call is on the main thread.
     */
    void onLogout(String uid);

    // the flow closed without a login, e.g. the user backed out or confirmed a dialog
    void onDialogFinish();

    void onEnterGame(String gameId, String userId);

    void onGuestBindSuccess(User user);
}

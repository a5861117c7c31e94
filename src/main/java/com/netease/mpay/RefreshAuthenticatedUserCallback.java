package com.netease.mpay;

/**
 * What the game implements to get the logged-in user checked again with the server.
 */
public interface RefreshAuthenticatedUserCallback {
    /**
     * Gets the user as the server has it now.
     */
    void onSuccess(User user);

    /**
     * The check failed; message gives the reason.
     */
    void onFail(String message);
}

package com.netease.mpay;

/**
 * What the game implements to get a ticket for the logged-in user. Failure codes: 1 logged out,
 * 2 worth retrying, 3 any other error.
 */
public interface UserTicketCallback {
    void onSuccess(String ticket);

    /**
     * A code of 2 means asking again may succeed; codes 1 and 3 will not succeed without a new
     * login or another fix.
     */
    void onFailure(int code, String message);
}

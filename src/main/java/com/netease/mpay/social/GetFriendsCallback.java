package com.netease.mpay.social;

/**
 * What the game implements to get the Weibo friends; a failure carries code 1.
 */
public interface GetFriendsCallback {
    void onSuccessed(Friend[] friends);

    /**
     * Games implement these names as they stand, so renaming either one breaks them.
     */
    void onFailed(int code);
}

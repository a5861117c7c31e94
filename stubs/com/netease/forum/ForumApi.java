// Stand-in for the forum library's entry: opening the game's forum, signed in by a ticket when there is one; the forum pages themselves are the library's and are not rebuilt.
package com.netease.forum;

import android.app.Activity;

public class ForumApi {
    final Activity activity;
    final String appId;
    final ForumApiCallback callback;
    // the ticket the forum was last opened with (null: as a guest)
    public String ticket;
    public boolean opened;

    public ForumApi(Activity activity, String appId, ForumApiCallback callback) {
        this.activity = activity;
        this.appId = appId;
        this.callback = callback;
    }

    public void openGameForum(String ticket) {
        this.ticket = ticket;
        this.opened = true;
    }
}

// Stand-in for the forum library's entry: it opens the game's forum screen, signed in by the ticket given, or, without one, by a ticket it asks the app's callback for, else as a guest; the forum pages themselves are the library's and are not rebuilt.
package com.netease.forum;

import android.app.Activity;
import android.content.Intent;

public class ForumApi {
    public static final String ACTION_FORUM = "com.netease.forum.GAME_FORUM";

    final Activity activity;
    final String appId;
    final ForumApiCallback callback;

    public ForumApi(Activity activity, String appId, ForumApiCallback callback) {
        this.activity = activity;
        this.appId = appId;
        this.callback = callback;
    }

    public void openGameForum(String ticket) {
        if (ticket != null || callback == null) {
            show(ticket);
            return;
        }
        callback.onRequestTicket(new ForumApiCallback.OnTicketGotCallback() {
            @Override
            public void onSuccess(String ticket) {
                show(ticket);
            }

            @Override
            public void onFail() {
                show(null);
            }
        });
    }

    // the forum screen; without a ticket the player reads it as a guest
    void show(String ticket) {
        activity.startActivity(new Intent(ACTION_FORUM).putExtra("app_id", appId).putExtra("ticket", ticket));
    }
}

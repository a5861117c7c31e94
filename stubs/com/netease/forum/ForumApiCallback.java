// Stand-in for the forum library's callback: the forum asks the app for a ticket of the logged-in user through it.
package com.netease.forum;

public interface ForumApiCallback {
    void onRequestTicket(OnTicketGotCallback callback);

    interface OnTicketGotCallback {
        void onSuccess(String ticket);

        void onFail();
    }
}

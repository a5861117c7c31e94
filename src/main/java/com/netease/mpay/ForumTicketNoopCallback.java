/*
 * Answers every forum ticket request with an immediate failure and starts no request.
 */
package com.netease.mpay;

import com.netease.forum.ForumApiCallback;

class ForumTicketNoopCallback implements ForumApiCallback {
    final ExternalLoginHelper host;

    ForumTicketNoopCallback(final ExternalLoginHelper host) {
        this.host = host;
    }

    @Override
    public void onRequestTicket(OnTicketGotCallback onTicketGotCallback) {
        onTicketGotCallback.onFail();
    }
}

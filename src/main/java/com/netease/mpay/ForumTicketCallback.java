/*
 * Answers each forum ticket request by starting a TicketRequest with the host's context, game id
 * and account; TicketResultCallback hands the outcome back to the forum's callback.
 */
package com.netease.mpay;

import com.netease.forum.ForumApiCallback;
import com.netease.mpay.task.TicketRequest;

class ForumTicketCallback implements ForumApiCallback {
    final ExternalLoginHelper host;

    ForumTicketCallback(final ExternalLoginHelper host) {
        this.host = host;
    }

    @Override
    public void onRequestTicket(OnTicketGotCallback onTicketGotCallback) {
        new TicketRequest(host.context, host.gameId,
                host.account, new TicketResultCallback(this, onTicketGotCallback)).start();
    }
}

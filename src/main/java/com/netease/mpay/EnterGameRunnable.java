/*
 * A Runnable that captures a game id and a user id at construction. When run, it logs the event
 * and passes both values unchanged to onEnterGame on the dispatcher's callback.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

class EnterGameRunnable implements Runnable {

    final AuthCallbackDispatcher dispatcher;
    final String gameId;
    final String userId;

    EnterGameRunnable(AuthCallbackDispatcher dispatcher, String gameId, String userId) {
        this.dispatcher = dispatcher;
        this.gameId = gameId;
        this.userId = userId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Logger.info("AuthenticationCallback : onEnterGame");
        dispatcher.callback.onEnterGame(gameId, userId);
    }
}

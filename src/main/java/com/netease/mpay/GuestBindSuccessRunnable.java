/*
 * When run, reacts to a guest account being bound. It tells the feedback manager that the account
 * changed for the dispatcher's game, starts a user refresh task, hands the user to the callback,
 * and records the bind last.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.RefreshUserTask;

class GuestBindSuccessRunnable implements Runnable {

    final AuthCallbackDispatcher dispatcher;
    final User user;

    GuestBindSuccessRunnable(AuthCallbackDispatcher dispatcher, User user) {
        this.dispatcher = dispatcher;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Logger.info("AuthenticationCallback : onGuestBindSuccess");
        FeedbackPage.Manager.getInstance().onAccountChanged(dispatcher.api.gameId);
        new RefreshUserTask(dispatcher.api.activity, dispatcher.api.gameId, dispatcher.api.accountId).execute();
        dispatcher.callback.onGuestBindSuccess(user);
        // A null user is recorded with a null uid instead of being dereferenced.
        GuestBindRecorder.record(user == null ? null : user.uid);
    }
}

/*
 * Runs the post-login sequence for a user. It informs the file and feedback managers for the
 * dispatcher's game, starts the refresh-user and exit-popup tasks, and reports the user to the
 * callback. Only after that does it let the API run afterLoginSuccess.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.task.ExitPopupTask;
import com.netease.mpay.task.RefreshUserTask;

class LoginSuccessRunnable implements Runnable {

    final AuthCallbackDispatcher dispatcher;
    final User user;

    LoginSuccessRunnable(AuthCallbackDispatcher dispatcher, User user) {
        this.dispatcher = dispatcher;
        this.user = user;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        FileManager.getInstance().onLogin(dispatcher.api.gameId);
        FeedbackPage.Manager.getInstance().onAccountChanged(dispatcher.api.gameId);
        new RefreshUserTask(dispatcher.api.activity, dispatcher.api.gameId, dispatcher.api.accountId).execute();
        new ExitPopupTask(dispatcher.api.activity, dispatcher.api.gameId, dispatcher.api.accountId).execute();
        Logger.info("AuthenticationCallback : onLoginSuccess");
        dispatcher.callback.onLoginSuccess(user);
        // Runs after the callback, so the app has already been told of the login when
        // afterLoginSuccess starts.
        dispatcher.api.afterLoginSuccess();
    }
}

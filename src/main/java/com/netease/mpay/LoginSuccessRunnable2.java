/*
 * Runnable posted by HandlerBackgroundAuthCallback. On the handler thread it logs, delivers the
 * user to the wrapped callback, and only after that tells the API that background login has
 * finished.
 */
package com.netease.mpay;

class LoginSuccessRunnable2 implements Runnable {
    final HandlerBackgroundAuthCallback owner;
    final User user;

    LoginSuccessRunnable2(HandlerBackgroundAuthCallback owner, User user) {
        this.owner = owner;
        this.user = user;
    }

    @Override
    public void run() {
        Logger.log("BackgroundAuthenticationCallback : onLoginSuccess");
        owner.callback.onLoginSuccess(user);
        owner.api.onBackgroundLoginFinished();
    }
}

/*
 * Runnable posted by HandlerBackgroundAuthCallback. On the handler thread it logs the failure and
 * passes the message to the wrapped background-auth callback.
 */
package com.netease.mpay;

class LoginFailRunnable implements Runnable {
    final HandlerBackgroundAuthCallback owner;
    final String message;

    LoginFailRunnable(HandlerBackgroundAuthCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        Logger.log("BackgroundAuthenticationCallback : onLoginFail");
        owner.callback.onLoginFail(message);
    }
}

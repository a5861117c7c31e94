/*
 * When run, logs the logout, resets the API's session, and only then passes the reason to the
 * callback's onLogout. The callback therefore sees a session that has already been reset.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

class LogoutRunnable implements Runnable {

    final AuthCallbackDispatcher dispatcher;
    final String reason;

    LogoutRunnable(AuthCallbackDispatcher dispatcher, String reason) {
        this.dispatcher = dispatcher;
        this.reason = reason;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Logger.info("AuthenticationCallback : onLogout");
        dispatcher.api.resetSession();
        dispatcher.callback.onLogout(reason);
    }
}

/*
 * A Runnable that, when run, logs the event and calls onDialogFinish on the callback held by the
 * given AuthCallbackDispatcher. This lets the call be handed to whichever thread runs it.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;

class DialogFinishRunnable implements Runnable {

    final AuthCallbackDispatcher dispatcher;

    DialogFinishRunnable(AuthCallbackDispatcher dispatcher) {
        this.dispatcher = dispatcher;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {
        Logger.info("AuthenticationCallback : onDialogFinish");
        dispatcher.callback.onDialogFinish();
    }
}

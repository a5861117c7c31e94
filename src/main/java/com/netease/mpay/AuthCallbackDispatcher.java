package com.netease.mpay;

import android.os.Handler;
import android.os.Looper;

import com.dodola.rocoo.Hack;

/**
 * The game's AuthenticationCallback as the pages call it: each result is posted to the main
 * thread, where the SDK's own bookkeeping runs around the game's callback. A game that gave no
 * callback hears nothing, while the bookkeeping still runs.
 */
class AuthCallbackDispatcher implements AuthenticationCallback {
    final MpayApi api;
    final Handler handler;
    final AuthenticationCallback callback;

    AuthCallbackDispatcher(MpayApi api, Handler handler, AuthenticationCallback callback) {
        this.api = api;
        this.handler = handler;
        this.callback = callback == null ? new NoCallback() : callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onLoginSuccess(User user) {
        handler.post(new LoginSuccessRunnable(this, user));
    }

    @Override
    public void onLogout(String uid) {
        // the session is reset at once on the main thread: a page that logs out starts the next
        // login right after, and its new callback must outlive the reset
        LogoutRunnable logout = new LogoutRunnable(this, uid);
        if (Looper.myLooper() == handler.getLooper()) {
            logout.run();
        } else {
            handler.post(logout);
        }
    }

    @Override
    public void onDialogFinish() {
        handler.post(new DialogFinishRunnable(this));
    }

    @Override
    public void onEnterGame(String gameId, String userId) {
        handler.post(new EnterGameRunnable(this, gameId, userId));
    }

    @Override
    public void onGuestBindSuccess(User user) {
        handler.post(new GuestBindSuccessRunnable(this, user));
    }

    static class NoCallback implements AuthenticationCallback {
        public void onLoginSuccess(User user) {
        }

        public void onLogout(String uid) {
        }

        public void onDialogFinish() {
        }

        public void onEnterGame(String gameId, String userId) {
        }

        public void onGuestBindSuccess(User user) {
        }
    }
}

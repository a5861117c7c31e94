package com.netease.mpay;

import android.app.Activity;
import android.os.Bundle;

import com.dodola.rocoo.Hack;

/**
 * Enters the game: the enter-game page asks the server which account may enter the server the
 * game is on (the one of the last uploaded role) and hands it to onEnterGame, or starts the login.
 * The Weibo SSO settings stay with LoginManager, which that login reads them from.
 */
public class AuthenticationFlow {

    public interface StartGameListener {
        void onStart(EnterGameActivity.StartMethod startMethod);
    }

    final Activity activity;
    final String gameId;
    final String userType;
    final MpayConfig config;
    final AuthenticationCallback callback;

    public AuthenticationFlow(Activity activity, String gameId, String userType, MpayConfig config, String ssoKey,
            String ssoSecret, boolean ssoEnabled, AuthenticationCallback callback) {
        this.activity = activity;
        this.gameId = gameId;
        this.userType = userType;
        this.config = config;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startGame(EnterGameActivity.StartMethod startMethod) {
        LoginManager manager = LoginManager.getInstance();
        // LOGIN skips the enter-game page and goes straight to the login.
        if (startMethod == EnterGameActivity.StartMethod.LOGIN) {
            manager.startLogin(activity, gameId, config, userType, callback, false, null);
            return;
        }
        Bundle data = new Bundle();
        data.putString("0", gameId);
        data.putSerializable("1", config);
        data.putString("user_type", userType);
        // This is the server the game is on, taken from the last uploaded role.
        data.putString("2", RoleHelper.hostId);
        // A Bundle can't hold the callback, so the page gets the registered id and looks the
        // callback up by it.
        data.putLong("3", manager.authTaskHolder.register(callback));
        manager.launchActivity(activity, "enter_game_login", data, config, false, null);
    }
}

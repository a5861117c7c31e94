package com.netease.mpay;

import android.app.Activity;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.DetailResponse;
import com.netease.mpay.task.EnterGameInfoTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Enters the game: asks the server whether the logged-in account may enter the server the game
 * is on; if so the game hears onEnterGame, else the enter-game login page lets the user log in.
 */
public class AuthenticationFlow {

    public interface StartGameListener {
        void onStart(EnterGameActivity.StartMethod startMethod);
    }

    final Activity activity;
    final String gameId;
    final String userType;
    final MpayConfig config;
    final String ssoKey;
    final String ssoSecret;
    final boolean ssoEnabled;
    final AuthenticationCallback callback;

    public AuthenticationFlow(Activity activity, String gameId, String userType, MpayConfig config, String ssoKey,
            String ssoSecret, boolean ssoEnabled, AuthenticationCallback callback) {
        this.activity = activity;
        this.gameId = gameId;
        this.userType = userType;
        this.config = config;
        this.ssoKey = ssoKey;
        this.ssoSecret = ssoSecret;
        this.ssoEnabled = ssoEnabled;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void startGame(EnterGameActivity.StartMethod startMethod) {
        new EnterGameInfoTask(activity, gameId, userType, RoleHelper.hostId, new EnterInfoCallback(this, startMethod));
    }

    void launchLoginPage(DetailResponse info) {
        Bundle data = new Bundle();
        data.putString("0", gameId);
        data.putSerializable("1", config);
        data.putString("user_type", userType);
        data.putLong("3", LoginManager.getInstance().authTaskHolder.register(callback));
        data.putBoolean("4", ssoEnabled);
        data.putString("5", ssoKey);
        data.putString("6", ssoSecret);
        data.putString("7", info == null ? null : info.tips);
        LoginManager.getInstance().launchActivity(activity, "enter_game_login", data, config, false, null);
    }

    static class EnterInfoCallback implements ResultCallback<DetailResponse> {
        final AuthenticationFlow flow;
        final EnterGameActivity.StartMethod startMethod;

        EnterInfoCallback(AuthenticationFlow flow, EnterGameActivity.StartMethod startMethod) {
            this.flow = flow;
            this.startMethod = startMethod;
        }

        @Override
        public void onSuccess(DetailResponse info) {
            if (startMethod == EnterGameActivity.StartMethod.AUTO && info.user != null) {
                flow.callback.onEnterGame(flow.gameId, info.user.userId);
            } else {
                flow.launchLoginPage(info);
            }
        }

        @Override
        public void onError(ErrorType errorType, String message) {
            new ConfirmDialog(flow.activity).showAlert(message, flow.activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                    new CallbackDialogClickListener(LoginManager.getInstance(), flow.callback));
        }
    }
}

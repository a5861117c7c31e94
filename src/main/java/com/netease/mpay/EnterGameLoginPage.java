/*
 * Reads its extras, looks up the callback held under "3", shows the welcome-back layout and asks
 * EnterGameInfoTask which user enters. A user with an id fills in the layout, is passed to
 * onEnterGame, and the page closes after WELCOME_TIME. No such user hands over to startLogin. A
 * server error shows its message, tells the callback the dialog ended, and closes the page. The
 * callback may be null, and every call on it is guarded.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.DetailResponse;
import com.netease.mpay.task.EnterGameInfoTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Enters the game with the stored login ("enter_game_login"; extras "0" game id, "user_type",
 * "1" MpayConfig, "2" the game server's id, "3" the AuthenticationCallback's id in
 * LoginManager.authTaskHolder). EnterGameInfoTask asks the server which user enters; that user
 * is welcomed back and handed to onEnterGame. With no such user the login starts instead.
 */
public class EnterGameLoginPage extends BaseActivity {
    /**
     * Delay in milliseconds, as postDelayed takes it, between showing the greeting and finishing.
     */
    static final long WELCOME_TIME = 1000;

    String gameId;
    String userType;
    MpayConfig config;
    AuthenticationCallback callback;
    ConfirmDialog dialog;

    public EnterGameLoginPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Uses the channel codes LoginTypeChecker uses: 7 gives the mobile icon, while 1, 6 or any
     * unlisted code falls to the default icon.
     */
    static int welcomeIcon(int loginType) {
        switch (loginType) {
            case 2:
                return R.drawable.netease_mpay__ic_welcome_guest;
            case 3:
                return R.drawable.netease_mpay__ic_welcome_weibo;
            case 4:
                return R.drawable.netease_mpay__ic_welcome_facebook;
            case 5:
                return R.drawable.netease_mpay__ic_welcome_google;
            case 7:
                return R.drawable.netease_mpay__ic_welcome_mobile;
            case 9:
                return R.drawable.netease_mpay__ic_welcome_wechat;
            case 10:
                return R.drawable.netease_mpay__ic_welcome_qq;
            default:
                return R.drawable.netease_mpay__ic_welcome_netease;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        // A missing "3" looks up -1. Whatever authTaskHolder holds for the id is cast, and a null
        // result leaves callback null.
        callback = (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(intent.getLongExtra("3", -1L));
        dialog = new ConfirmDialog(activity);
        activity.setContentView(R.layout.netease_mpay__login_welcome_back);
        // The answer arrives in EnterGameInfoCallback, which either welcomes the user or starts a
        // login.
        new EnterGameInfoTask(activity, gameId, userType, intent.getStringExtra("2"), new EnterGameInfoCallback());
    }

    /**
     * A null loginType is shown as 1, the default icon. onEnterGame runs right away; only the
     * finish waits.
     */
    void welcome(DetailResponse.DetailItem user) {
        ((ImageView) activity.findViewById(R.id.netease_mpay__login_channel_logo))
                .setImageResource(welcomeIcon(user.loginType == null ? 1 : user.loginType));
        ((TextView) activity.findViewById(R.id.netease_mpay__login_username)).setText(
                activity.getString(R.string.netease_mpay__login_login_success_welcome_back, user.username));
        if (callback != null) {
            callback.onEnterGame(gameId, user.userId);
        }
        // RESULT_OK is set now, so the starter gets it when the delayed finish runs.
        activity.setResult(Activity.RESULT_OK);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
            }
        }, WELCOME_TIME);
    }

    class EnterGameInfoCallback implements ResultCallback {
        @Override
        public void onError(ResultCallback.ErrorType errorType, String message) {
            // The callback is told the flow ended without a user, and the page closes right after
            // showing the message.
            dialog.showMessage(message);
            if (callback != null) {
                callback.onDialogFinish();
            }
            activity.finish();
        }

        @Override
        public void onSuccess(Object result) {
            DetailResponse response = (DetailResponse) result;
            // Tips are shown on both branches, before the welcome or the login.
            if (!TextUtils.isEmpty(response.tips)) {
                dialog.showMessage(response.tips);
            }
            // A user with an empty id counts as no user and leads to a login.
            if (response.user != null && !TextUtils.isEmpty(response.user.userId)) {
                welcome(response.user);
            } else {
                // Passes on the same game, config, user type and callback, so the login's outcome
                // reaches the same AuthenticationCallback. This page then closes.
                LoginManager.getInstance().startLogin(activity, gameId, config, userType, callback, false, null);
                activity.finish();
            }
        }
    }
}

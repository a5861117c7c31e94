package com.netease.mpay.scancode;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.GuestLoginHelper;
import com.netease.mpay.LoginManager;
import com.netease.mpay.LoginPrompt;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.MpayLoginActivity;
import com.netease.mpay.PaymentCallback;
import com.netease.mpay.User;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.BaseLoginTask;
import com.netease.mpay.task.WebPayTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

/**
 * Starts, for the scan pages, the login pages of each account type with the extras those pages
 * read, and the cashier for a scanned order. The int argument of each call is the request code
 * the page's result comes back under; calls given a callback also answer through it.
 */
class LoginRequester {
    final FragmentActivity activity;
    final MpayConfig config;
    final String gameId;
    final String userType;

    LoginRequester(FragmentActivity activity, MpayConfig config, String gameId, String userType) {
        this.activity = activity;
        this.config = config;
        this.gameId = gameId;
        this.userType = userType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // the extras every login page reads: game id, user type and config
    private Bundle extras() {
        // Keys the login pages read; startLogin numbers its extras differently ("1" game id, "2"
        // config), so the two layouts differ.
        Bundle data = new Bundle();
        data.putString("0", gameId);
        data.putString("user_type", userType);
        data.putSerializable("1", config);
        return data;
    }

    private void launch(String action, Bundle data, int requestCode) {
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, action, data), requestCode);
    }

    /**
     * The login page with every channel; the Weibo single sign-on settings go to it as they came
     * to the scan page.
     */
    void startLogin(Activity activity, String gameId, MpayConfig config, boolean ssoEnabled, String ssoKey,
                    String ssoSecret, AuthenticationCallback callback, int requestCode) {
        Bundle data = new Bundle();
        // The callback stays in the holder; only the id register returns goes into the bundle.
        data.putLong("0", LoginManager.getInstance().authTaskHolder.register(callback));
        data.putString("1", gameId);
        data.putString("user_type", userType);
        data.putSerializable("2", config);
        data.putBoolean("3", ssoEnabled);
        data.putString("4", ssoKey);
        data.putString("5", ssoSecret);
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, "login", data), requestCode);
    }

    void startNeteaseLogin(String account, int requestCode) {
        Bundle data = extras();
        data.putString("2", "0");
        data.putString("5", account);
        launch("urs_Login", data, requestCode);
    }

    void startGuestLogin(AuthenticationCallback callback) {
        // Starts no page and uses no request code; the outcome arrives only through the wrapped
        // callback.
        new GuestLoginHelper(activity, gameId, userType, new GuestLoginCallback(callback)).startGuestLogin();
    }

    void startWeiboLogin(String gameId, boolean ssoEnabled, String ssoKey, String ssoSecret, int requestCode) {
        Bundle data = extras();
        // Overrides the game id extras() put, so this page gets the argument rather than the
        // field.
        data.putString("0", gameId);
        // SSO needs the flag and both key and secret; otherwise the web login starts through
        // MpayActivity, with "2" as a boolean instead of the key.
        if (ssoEnabled && ssoKey != null && ssoSecret != null) {
            data.putString("2", ssoKey);
            data.putString("3", ssoSecret);
            launch("weibo_sso_login", data, requestCode);
        } else {
            data.putBoolean("2", true);
            activity.startActivityForResult(MpayActivity.getLaunchIntent(activity, "weibo_login", data), requestCode);
        }
    }

    /**
     * Same call as startGoogleLogin; which page opens is left to startLoginByType and user.
     */
    void startFacebookLogin(UserInfo user, int requestCode) {
        LoginManager.getInstance().startLoginByType(activity, gameId, userType, config, user, requestCode);
    }

    void startGoogleLogin(UserInfo user, int requestCode) {
        LoginManager.getInstance().startLoginByType(activity, gameId, userType, config, user, requestCode);
    }

    void startWechatLogin(int requestCode) {
        launch("weixin_login", extras(), requestCode);
    }

    void startQqLogin(int requestCode) {
        launch("qq_sso_login", extras(), requestCode);
    }

    void startMobileLogin(String mobile, int requestCode) {
        launch("mobile_login", LoginPrompt.toBundle(new LoginPrompt.MobileLoginPrompt(gameId, userType, config, mobile, true, null, null)), requestCode);
    }

    // the number is bound to the account: it has to pass an SMS check
    void startMobileLoginBound(String mobile, String userType, int requestCode) {
        launch("mobile_login", LoginPrompt.toBundle(new LoginPrompt.ForceVerifySmsPrompt(gameId, userType, config, mobile, true, null)), requestCode);
    }

    // the number is not bound: it has to log in by SMS
    void startMobileLoginUnbound(String mobile, String userType, int requestCode) {
        launch("mobile_login", LoginPrompt.toBundle(new LoginPrompt.ForceLoginSmsPrompt(gameId, userType, config, mobile, true, null)), requestCode);
    }

    /**
     * The security guide for a mobile account; a non-zero int is a set flag (callers send 1 or
     * -1).
     */
    void startMobileCheck(String mobile, String ursSsn, int allowSkip, int passwordFlag, int emailFlag, String message,
                          int realnameFlag, String userType, int requestCode) {
        GameInfoResponse.SwitchFlags flags = new GameInfoResponse.SwitchFlags(passwordFlag != 0, emailFlag != 0, message, realnameFlag != 0);
        // allowSkip follows the same rule: any non-zero value allows skipping.
        launch("mobile_login", LoginPrompt.toBundle(new LoginPrompt.GuideSetSecurityPrompt(gameId, userType, config, mobile, true, null,
                ursSsn, allowSkip != 0, flags)), requestCode);
    }

    /**
     * Unlike startMobileCheck, the flags object is passed on as given.
     */
    void startMobileCheckWithList(String mobile, String ursSsn, boolean allowSwitch, GameInfoResponse.SwitchFlags flags,
                                  ArrayList accounts, String userType, int requestCode) {
        launch("mobile_login", LoginPrompt.toBundle(new LoginPrompt.RelatedLoginPrompt(gameId, userType, config, mobile, true, null,
                ursSsn, accounts, allowSwitch, flags)), requestCode);
    }

    /**
     * Pays the order at the cashier as the given account, which the pay pages act for once it is
     * current under this user type. The outcome is reported to the server, for the web page that
     * showed the code, before the callback hears it.
     */
    void payOrder(String orderId, String deviceId, UserInfo user, int requestCode, PaymentCallback callback) {
        // Must come before the launch: the pay pages act for the current account, and this save
        // makes user current.
        new LocalAccountStore(activity, gameId).accounts().save(user, userType, true);
        Bundle data = new Bundle();
        data.putString("0", gameId);
        data.putSerializable("1", config);
        data.putString("user_type", userType);
        // Only the holder's id for the PayReport travels in the bundle; the report wraps callback.
        data.putLong("3", LoginManager.getInstance().extraTaskHolder.register(new PayReport(this, deviceId, orderId, callback)));
        data.putString("4", orderId);
        LoginManager.getInstance().launchActivity(activity, "pay", data, config, false, requestCode);
    }

    static class PayReport implements PaymentCallback {
        final LoginRequester requester;
        final String deviceId;
        final String orderId;
        final PaymentCallback callback;

        PayReport(LoginRequester requester, String deviceId, String orderId, PaymentCallback callback) {
            this.requester = requester;
            this.deviceId = deviceId;
            this.orderId = orderId;
            this.callback = callback;
        }

        @Override
        public void onFinish(int status) {
            // The report is started for every status, success or not, and before callback runs.
            new WebPayTask(requester.activity, requester.gameId, deviceId, orderId, status).start();
            callback.onFinish(status);
        }
    }

    /**
     * Hands the guest login's account to the page's callback as a User, whose type and token the
     * page matches against the stored accounts.
     */
    static class GuestLoginCallback implements BaseLoginTask.LoginTaskCallback {
        final AuthenticationCallback callback;

        GuestLoginCallback(AuthenticationCallback callback) {
            this.callback = callback;
        }

        @Override
        public void onError(ResultCallback.ErrorType errorType, String message) {
            // Any error, whatever its type or message, only closes the page's dialog;
            // onLoginSuccess is never called.
            callback.onDialogFinish();
        }

        @Override
        public void onSuccess(String deviceId, UserInfoResponse response) {
            // The User carries the response's login type and token, which the page matches to a
            // stored account.
            callback.onLoginSuccess(new User(deviceId, response.userId, response.token, response.loginType, null,
                    response.nickname, response.avatar));
        }
    }
}

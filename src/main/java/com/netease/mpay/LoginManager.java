/*
 * Central singleton that starts the SDK's login, third-party login and account-binding screens. A
 * caller's AuthenticationCallback is stored in authTaskHolder, and only the returned long id
 * travels in the launch Bundle, so a launched page can look the callback up again, as NetTestPage
 * does with authTaskHolder.get. Entry points fill a Bundle with short string keys and pass it to
 * launchActivity or to startActivityForResult. startLoginByType picks a third-party flow from a
 * saved user's type, and checkNotTooFrequent throttles repeated entries per key.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.auth.WeixinAuthState;
import com.netease.mpay.auth.WeixinTokenHelper;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.cache.FileManager;
import com.netease.mpay.model.FacebookUserInfo;
import com.netease.mpay.model.GoogleUserInfo;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.model.UserList;
import com.netease.mpay.google.PlatformUtils;
import com.netease.mpay.widget.CallbackRegistry;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.Reporter;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class LoginManager {

    /**
     * Static weak reference, so holding it does not keep a finished Activity from being collected;
     * setActivity replaces it and getActivity reads it.
     */
    private static WeakReference activityRef;
    private static LoginManager instance;
    /**
     * Weibo SSO credentials; startWeiboLogin uses the SSO page only when ssoEnabled is true and
     * both are non-null, and startLoginDetailed copies them into the login page Bundle
     * unconditionally.
     */
    protected String ssoKey;
    protected String ssoSecret;
    /**
     * Registries that hand out a long id for each registered callback; that id is what goes into
     * launch Bundles. clearSession empties the auth, bind and extra registries but leaves pending
     * and login as they are.
     */
    public CallbackRegistry authTaskHolder;
    public CallbackRegistry bindTaskHolder;
    public CallbackRegistry extraTaskHolder;
    public CallbackRegistry pendingTaskHolder;
    public CallbackRegistry loginTaskHolder;
    protected boolean ssoEnabled;
    /**
     * Maps a key to the elapsedRealtime of its last accepted entry, for checkNotTooFrequent; a
     * plain HashMap with no locking.
     */
    private final HashMap lastEnterTimes;

    private LoginManager() {
        authTaskHolder = new CallbackRegistry();
        bindTaskHolder = new CallbackRegistry();
        extraTaskHolder = new CallbackRegistry();
        pendingTaskHolder = new CallbackRegistry();
        loginTaskHolder = new CallbackRegistry();
        ssoEnabled = false;
        lastEnterTimes = new HashMap();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation: the first check skips the lock once an instance exists, and
     * the second check inside the lock stops two threads that both saw null from each creating a
     * manager.
     */
    public static LoginManager getInstance() {
        if (LoginManager.instance != null) {
            return LoginManager.instance;
        }
        synchronized (LoginManager.class) {
            if (LoginManager.instance == null) {
                LoginManager.instance = new LoginManager();
            }
            return LoginManager.instance;
        }
    }

    /**
     * Null-safe clear, so clearSession works even if a registry field was set to null.
     */
    private void releaseWidget(CallbackRegistry widget) {
        if (widget != null) {
            widget.clear();
        }
    }

    /**
     * Opens the SSO login activity when SSO is enabled and both key and secret exist; otherwise it
     * opens the "weibo_login" action on MpayActivity with key "2" set to true instead of the
     * secret. It returns true in both branches, so a Weibo user never makes startLoginByType
     * report failure.
     */
    private boolean startWeiboLogin(Activity activity, String gameId, String userType, MpayConfig serializedConfig,
            Integer requestCode) {
        if (ssoEnabled && ssoKey != null && ssoSecret != null) {
            Bundle bundle = new Bundle();
            bundle.putString("0", gameId);
            bundle.putString("user_type", userType);
            bundle.putSerializable("1", serializedConfig);
            bundle.putString("2", ssoKey);
            bundle.putString("3", ssoSecret);
            activity.startActivityForResult(
                    MpayLoginActivity.getLaunchIntent(activity, "weibo_sso_login", bundle),
                    requestCode);
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("0", gameId);
            bundle.putString("user_type", userType);
            bundle.putSerializable("1", serializedConfig);
            bundle.putBoolean("2", true);
            activity.startActivityForResult(MpayActivity.getLaunchIntent(activity, "weibo_login",
                    bundle), requestCode);
        }
        return true;
    }

    /**
     * Unlike the Weibo, Weixin and QQ helpers, this puts the user type under key "11" instead of
     * "user_type". When a saved user is given, its Facebook external id, uid and token go into
     * keys "7", "4" and "5". It always returns true.
     */
    private boolean startFacebookLogin(Activity activity, String gameId, String userType, MpayConfig config,
            UserInfo user, Integer requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("0", gameId);
        bundle.putString("11", userType);
        bundle.putSerializable("1", config);
        if (user != null) {
            FacebookUserInfo facebookUser = FacebookUserInfo.fromParent(user);
            bundle.putString("7", facebookUser.externalId);
            bundle.putString("4", user.uid);
            bundle.putString("5", user.token);
        }
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, "facebook_login",
                bundle), requestCode);
        return true;
    }

    /**
     * Returns false without launching anything when WeixinAuthState.isWeixinReady reports not
     * ready, so startLoginByType reports that nothing was started.
     */
    private boolean startWeixinLogin(Activity activity, String gameId, String userType, MpayConfig serializedConfig,
            Integer requestCode) {
        if (!WeixinAuthState.isWeixinReady(activity)) {
            return false;
        }
        Bundle bundle = new Bundle();
        bundle.putString("0", gameId);
        bundle.putString("user_type", userType);
        bundle.putSerializable("1", serializedConfig);
        activity.startActivityForResult(
                MpayLoginActivity.getLaunchIntent(activity, "weixin_login", bundle),
                requestCode);

        return true;
    }

    /**
     * Same Bundle layout as the Facebook helper, but it uses GoogleUserInfo for the external id
     * and the "google_login" action. It always returns true.
     */
    private boolean startGoogleLogin(Activity activity, String gameId, String userType, MpayConfig config,
            UserInfo user, Integer requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("0", gameId);
        bundle.putString("11", userType);
        bundle.putSerializable("1", config);
        if (user != null) {
            GoogleUserInfo googleUser = GoogleUserInfo.fromParent(user);
            bundle.putString("7", googleUser.externalId);
            bundle.putString("4", user.uid);
            bundle.putString("5", user.token);
        }
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, "google_login",
                bundle), requestCode);
        return true;
    }

    /**
     * Gated on WeixinTokenHelper.isAuthorized; when that returns false, nothing is launched and
     * false is returned.
     */
    private boolean startQqLogin(Activity activity, String gameId, String userType, MpayConfig serializedConfig,
            Integer requestCode) {
        if (!WeixinTokenHelper.isAuthorized(activity)) {
            return false;
        }

        Bundle bundle = new Bundle();
        bundle.putString("0", gameId);
        bundle.putString("user_type", userType);
        bundle.putSerializable("1", serializedConfig);
        activity.startActivityForResult(
                MpayLoginActivity.getLaunchIntent(activity, "qq_sso_login", bundle), requestCode);

        return true;
    }

    public void setActivity(Activity activity) {
        activityRef = new WeakReference(activity);
    }

    /**
     * Resets the config fetcher for this game, calls clear on the Reporter, and empties three
     * callback registries; ids already issued from the pending and login registries keep
     * resolving.
     */
    public void clearSession(Activity activity, String gameId) {
        ConfigFetchManager.getInstance(activity, gameId).reset();
        Reporter.getInstance(activity, AppConfig.signKey).clear(activity);
        releaseWidget(authTaskHolder);
        releaseWidget(bindTaskHolder);
        releaseWidget(extraTaskHolder);
    }

    /**
     * A null requestCode means a plain startActivity with no result; any non-null code, 0
     * included, goes through startActivityForResult, so the result comes back to the calling
     * activity.
     */
    public void launchActivity(Activity activity, String action, Bundle bundle, MpayConfig config, boolean newTask,
            Integer requestCode) {
        Intent intent = LaunchIntentBuilder.build(activity, action, bundle, config, newTask);
        if (requestCode != null) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
    }

    /**
     * Convenience entry: not a switch-account login and no forced account selection.
     */
    public void startLogin(Activity activity, String gameId, MpayConfig config, String userType,
            AuthenticationCallback authenticationCallback, boolean newTask, Integer requestCode) {
        startLoginWithRetry(activity, gameId, config, userType, false, authenticationCallback, newTask, requestCode);
    }

    public void startLoginWithRetry(Activity activity, String gameId, MpayConfig config, String userType,
            boolean switchAccount, AuthenticationCallback authenticationCallback, boolean newTask,
            Integer requestCode) {
        startLoginDetailed(activity, gameId, config, userType, switchAccount, authenticationCallback, newTask, false,
                requestCode);
    }

    /**
     * The callback is registered before the branch, so its id goes into the Bundle whichever page
     * opens. The chooser page "login" opens when quick-login options exist or at least one saved
     * user is stored; otherwise the URS page opens. Example: no quick options and a null or empty
     * user list goes to "urs_Login".
     */
    public void startLoginDetailed(Activity activity, String gameId, MpayConfig config, String userType,
            boolean switchAccount, AuthenticationCallback callback, boolean newTask, boolean forceSelect,
            Integer requestCode) {
        long callbackId = this.authTaskHolder.register(callback);
        LocalAccountStore accountStore = new LocalAccountStore(activity, gameId);
        UserList userList = accountStore.accounts().loadAll();
        LoginConfig loginConfig = accountStore.configs().getLoginConfig();

        // Without other login entries or saved users, go straight to the URS login page
        if (LoginTypeChecker.hasQuickLoginOptions(activity, loginConfig) ||
                (userList != null && userList.users.size() >= 1)) {
            // Key layout differs from the URS branch: here the game id is "1" and the callback id
            // is "0"; there the game id is "0" and the callback id is "3".
            Bundle data = new Bundle();
            data.putString("1", gameId);
            data.putString("user_type", userType);
            data.putLong("0", callbackId);
            data.putSerializable("2", config);
            data.putBoolean("9", forceSelect);
            data.putBoolean("3", ssoEnabled);
            data.putString("4", ssoKey);
            data.putString("5", ssoSecret);
            data.putString("1", gameId);
            data.putBoolean("8", switchAccount);
            launchActivity(activity, "login", data, config, newTask, requestCode);
        } else {
            Bundle data = new Bundle();
            data.putString("0", gameId);
            data.putString("user_type", userType);
            data.putLong("3", callbackId);
            data.putSerializable("1", config);
            data.putString("2", "1");
            launchActivity(activity, "urs_Login", data, config, newTask, requestCode);
        }

    }

    /**
     * Returns false without launching when userInfo is null, its uid is empty, or its type is not
     * one of 9 (Weixin), 10 (QQ), 3 (Weibo), 4 (Facebook) or 5 (Google); a helper's false result,
     * such as Weixin not ready, is passed straight through.
     */
    public boolean startLoginByType(Activity activity, String gameId, String userType, MpayConfig config,
            UserInfo userInfo, Integer requestCode) {
        boolean started = false;

        if (userInfo != null && !TextUtils.isEmpty(userInfo.uid)) {
            switch (userInfo.type) {
                case 9:
                    started = startWeixinLogin(activity, gameId, userType, config, requestCode);
                    break;

                case 10:
                    started = startQqLogin(activity, gameId, userType, config, requestCode);
                    break;

                case 3:
                    started = startWeiboLogin(activity, gameId, userType, config, requestCode);
                    break;

                case 4:
                    started = startFacebookLogin(activity, gameId, userType, config, userInfo, requestCode);
                    break;

                case 5:
                    started = startGoogleLogin(activity, gameId, userType, config, userInfo, requestCode);
                    break;

                default:
                    break;
            }
        }
        return started;
    }

    /**
     * A null key is never throttled. A repeat for the same key within 2000 ms of the last accepted
     * entry is rejected without updating the time, so the window counts from the last accepted
     * entry, not the last attempt. Example: accepted at 10000, tried at 11500 gives false (1500 <
     * 2000); tried at 12000, the new time is recorded even if FileManager is not ready and false
     * is then returned.
     */
    public boolean checkNotTooFrequent(String key) {
        if (key == null) {
            return true;
        }
        Long lastTime = (Long) lastEnterTimes.get(key);
        if (lastTime != null && ((SystemClock.elapsedRealtime() - lastTime) < 2000L)) {
            Logger.debug("Enter " + key + " too frequent");
            return false;
        }

        lastEnterTimes.put(key, SystemClock.elapsedRealtime());
        return FileManager.getInstance().isReady();
    }

    /**
     * Returns null when setActivity was never called, the Activity was collected, or it is
     * finishing, so callers must handle null.
     */
    public Activity getActivity() {
        if (this.activityRef != null) {
            Activity activity = (Activity) this.activityRef.get();
            if (activity == null || activity.isFinishing()) {
                return null;
            }
            return activity;
        } else {
            return null;
        }
    }

    /**
     * When binding is disabled in the saved login config, only an alert is shown and no callback
     * id is registered; the alert's button reports onDialogFinish to the callback.
     */
    public void bindAccount(Activity activity, String gameId, MpayConfig config, String userType,
            AuthenticationCallback callback, boolean newTask, Integer requestCode) {

        LocalAccountStore accountStore = new LocalAccountStore(activity, gameId);

        LoginConfig loginConfig = accountStore.configs().getLoginConfig();

        if (!LoginTypeChecker.isBindEnabled(loginConfig)) {
            ConfirmDialog confirmDialog = new ConfirmDialog(activity);
            confirmDialog.showAlert(activity.getString(R.string.netease_mpay__login_bind_disabled),
                    activity.getString(R.string.netease_mpay__mpay_confirm_sure),
                    new CallbackDialogClickListener(this, callback));
        } else {
            long callbackId = this.authTaskHolder.register(callback);
            Bundle data = new Bundle();
            // && binds tighter than ||: the plain "bind_login" page opens when neither mobile nor
            // email binding is enabled, or when the SIM is domestic and SIM binding is enabled;
            // otherwise "extra_bind_login" opens with key "2" set to 1. Example: mobile binding on
            // with a non-domestic SIM leads to extra_bind_login.
            if (!LoginTypeChecker.isMobileBindEnabled(loginConfig) && !LoginTypeChecker.isEmailBindEnabled(loginConfig)
                    || PlatformUtils.isDomesticSim(activity) && LoginTypeChecker.isSimBindEnabled(loginConfig)) {
                data.putLong("3", callbackId);
                data.putString("0", gameId);
                data.putString("user_type", userType);
                data.putSerializable("1", config);
                launchActivity(activity, "bind_login", data, config, newTask, requestCode);
                return;
            } else {
                data.putLong("3", callbackId);
                data.putString("0", gameId);
                data.putString("user_type", userType);
                data.putInt("2", 1);
                data.putSerializable("1", config);
                launchActivity(activity, "extra_bind_login", data, config, newTask, requestCode);
                return;
            }
        }

    }

}

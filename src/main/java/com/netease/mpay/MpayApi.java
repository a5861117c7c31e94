package com.netease.mpay;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.ReadConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.social.GetFriendsCallback;
import com.netease.mpay.task.ExternalLoginTask;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.RefreshUserTask;
import com.netease.mpay.task.RoleUploadTask;
import com.netease.mpay.task.ServerQueryTask;
import com.netease.mpay.task.TicketRequest;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.PermissionUtil;
import com.netease.mpay.widget.R;

import org.json.JSONObject;

import java.util.Map;

/**
 * What the game calls: one call per job it starts. Each wraps the game's callback so that it is
 * called on the main thread, parks it in LoginManager's holders where the pages look it up, and
 * starts the page or task.
 * <p>
 * Pages started here get the game id under "0", the MpayConfig under "1", the user type under
 * "user_type" and the id of their callback in its holder under "3"; the pay pages find the
 * payment callback in extraTaskHolder.
 */
public class MpayApi {
    // the user type (the store's slot) the game's account logs in under
    static final String USER_TYPE = "login";
    // the play-time report is sent in pieces of this length
    static final long REPORT_INTERVAL = 10 * 60 * 1000L;

    final Activity activity;
    final String gameId;
    final String accountId;
    final MpayConfig gameInfo;
    final Handler handler;
    // the game's callbacks as the pages call them: they post to the main thread
    AuthenticationCallback loginCallback;
    BackgroundAuthenticationCallback extLoginCallback;
    // kept while the game waits to enter
    AuthenticationFlow.StartGameListener enterGameListener;

    /**
     * Something to run once the config is synced.
     */
    interface Action {
        void run();
    }

    interface Callback {
        void onCallback();
    }

    // runs a Callback where an Action goes
    static class CallbackAction implements Action {
        final Callback callback;

        CallbackAction(Callback callback) {
            this.callback = callback;
        }

        @Override
        public void run() {
            callback.onCallback();
        }
    }

    /**
     * Sets the SDK going for the game: the resource ids, the game's store, the config sync and the
     * device registration.
     */
    public MpayApi(Activity activity, String gameId, MpayConfig config) {
        this.activity = activity;
        this.gameId = gameId;
        // Always USER_TYPE: every store lookup and page below uses this one slot.
        this.accountId = USER_TYPE;
        // A null config becomes defaults, so pages always get a non-null MpayConfig under "1".
        this.gameInfo = config == null ? new MpayConfig() : config;
        ConfigCache.getInstance().putConfig(gameId, gameInfo);
        // Main looper, so the wrapped callbacks post to the main thread whatever thread builds
        // this.
        this.handler = new Handler(Looper.getMainLooper());
        // Set here so loginCallback is never null, even before the game passes a callback.
        this.loginCallback = new AuthCallbackDispatcher(this, handler, null);
        // Runs before the store, the config fetch and the task below start.
        R.init(activity);
        LoginManager.getInstance().setActivity(activity);
        new LocalAccountStore(activity, gameId);
        ConfigFetchManager.getInstance(activity, gameId).prefetchConfig(activity, gameId);
        new RefreshUserTask(activity, gameId, accountId).start();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // ---- the game's calls ----

    /**
     * Shows the login page once the config is synced.
     */
    public void login(AuthenticationCallback callback) {
        setLoginCallback(callback);
        // Runs after the config sync, with no request code.
        runAction(new CallbackAction(new ApiCallbackRunnable(this, null)), null);
    }

    /**
     * Logs the stored account in again with its token, without a page; without one, shows the
     * login page.
     */
    public void relogin(AuthenticationCallback callback) {
        setLoginCallback(callback);
        restartAuthentication(null);
    }

    /**
     * Checks the logged-in account with the server again.
     */
    public void refreshUser(RefreshAuthenticatedUserCallback callback) {
        UserInfo user = currentUser();
        if (user == null) {
            callback.onFail(activity.getString(R.string.netease_mpay__login_no_authed));
            return;
        }
        new TokenLoginTask(activity, gameId, accountId, user, false, new RefreshUserCallbackAdapter(this, callback)).start();
    }

    public void logout() {
        // Posted, so the logout runs on the main thread even when the game calls from another
        // thread.
        handler.post(new LogoutRunnable2(this));
    }

    /**
     * Binds the logged-in guest to an account.
     */
    public void bindGuest(AuthenticationCallback callback) {
        setLoginCallback(callback);
        bindGuestUser();
    }

    /**
     * Pays the game's order at the cashier.
     */
    public void pay(String orderId, PaymentCallback callback) {
        // The id goes under "3"; PayPage.finishPayment removes the callback when the payment ends.
        long id = LoginManager.getInstance().extraTaskHolder.register(new HandlerPaymentCallback(this, handler, callback));
        Bundle data = pageArguments(id);
        data.putString("4", orderId);
        launchPage("pay", data, null);
    }

    /**
     * Pays a product with the channel given ("alipay", "uppay", "weixinpay", "epay", "mcard" or
     * "ecard"), without the cashier.
     */
    public void payProduct(String productId, String channel, PaymentCallback callback) {
        long id = LoginManager.getInstance().extraTaskHolder.register(new HandlerPaymentCallback(this, handler, callback));
        Bundle data = pageArguments(id);
        data.putString("4", productId);
        data.putString("2", channel);
        launchPage("pay_loader", data, null);
    }

    public void openUserCenter() {
        launchPage("user_center", pageArguments(LoginManager.getInstance().authTaskHolder.register(loginCallback)), null);
    }

    /**
     * Scans a code to log in on another screen or to pay an order; the camera permission is asked
     * for first.
     */
    public void scanQrCode(QrCodeScannerCallback callback, String text) {
        PermissionUtil.request(activity, Manifest.permission.CAMERA,
                new PermissionResultCallback(this, new QrCodeScanAction(this, callback, text), null));
    }

    public void verifyMobile(VerifyMobileCallback callback) {
        runAction(new VerifyMobileAction(this, callback, null), null);
    }

    // the notice the config carries; closing it ends the flow (onDialogFinish)
    public void showNotice(AuthenticationCallback callback) {
        setLoginCallback(callback);
        runAction(new ShowNoticeAction(this, null), null);
    }

    public void openAccountCenter() {
        runAction(new ReturnGameAction(this), null);
    }

    /**
     * Lets the Weibo logins go through the Weibo app with the game's Weibo app key and redirect
     * address; without a key they use the web page.
     */
    public void setWeiboSso(String appKey, String redirectUrl) {
        LoginManager manager = LoginManager.getInstance();
        // Only the key decides: an empty but non-null key still turns it on. The redirect address
        // is kept in ssoSecret.
        manager.ssoEnabled = appKey != null;
        manager.ssoKey = appKey;
        manager.ssoSecret = redirectUrl;
    }

    /**
     * Logs in with Weibo in the background.
     */
    public void loginWeibo(BackgroundAuthenticationCallback callback) {
        startLoader("weibo_login_loader", callback);
    }

    /**
     * Registers an e-mail account in the background.
     */
    public void registerUrs(BackgroundAuthenticationCallback callback) {
        startLoader("urs_regist_loader", callback);
    }

    /**
     * Logs in with an identity the game has from elsewhere; the UserExt carries extra.
     */
    public void loginExternal(String externalId, String externalName, String externalToken, String extra,
            BackgroundAuthenticationCallback callback) {
        // The field holds only the newest callback; a second call replaces the first one's.
        extLoginCallback = new HandlerBackgroundAuthCallback(this, handler, callback);
        new ExternalLoginTask(activity, gameId, accountId, externalId, externalName, externalToken,
                new ExtUserLoginCallback(this, extra)).start();
    }

    /**
     * Enters the game with the logged-in account, or lets the user log in to enter it.
     */
    public void enterGame(AuthenticationCallback callback) {
        setLoginCallback(callback);
        enterGameListener = new EnterGameCallback(this);
        // Started at once; the listener stays until unregistEnterGame clears it.
        enterGameListener.onStart(EnterGameActivity.StartMethod.AUTO);
    }

    /**
     * Shows the exit popup; its result comes back to the game's activity under requestCode.
     */
    public void exit(int requestCode) {
        // -1 under "3" means no callback was registered for the page.
        launchPage("exit", pageArguments(-1), requestCode);
    }

    public void openAssist() {
        launchPage("assist", pageArguments(-1), null);
    }

    /**
     * Shares the text and link; a code, if given, can be copied.
     */
    public void share(String text, String url, String code) {
        Bundle data = pageArguments(-1);
        data.putString("2", text);
        data.putString("3", url);
        data.putString("4", code);
        launchPage("share", data, null);
    }

    /**
     * Uploads the role and server the player is on (keys role_id and host_id, and others).
     */
    public void uploadRole(Map roleInfo) {
        UserInfo user = currentUser();
        // With no logged-in account nothing is uploaded and the game is not told.
        if (user != null) {
            new RoleUploadTask(activity, gameId, accountId, user, roleInfo, new ServerLogCallback(this)).start();
        }
    }

    public void getUserTicket(UserTicketCallback callback) {
        new TicketRequest(activity, gameId, accountId, new UserTicketCallbackAdapter(this, callback)).start();
    }

    public void getWeiboFriends(GetFriendsCallback callback) {
        com.netease.mpay.social.SocialHelper.getUserInfo(activity, gameId, accountId, new FriendsRequestListener(this, callback));
    }

    /**
     * Asks the game's server address (method "GET" or "POST") about an Ali TV payment.
     */
    public void prepareAlitvpay(String url, String method, PrepareAlitvpayCallback callback) {
        new ServerQueryTask(activity, gameId, accountId, url, method, new PrepareAlitvpayCallbackAdapter(this, callback)).start();
    }

    // ---- what the pages and helpers call back ----

    void setLoginCallback(AuthenticationCallback callback) {
        loginCallback = new AuthCallbackDispatcher(this, handler, callback);
    }

    UserInfo currentUser() {
        UserInfo user = new LocalAccountStore(activity, gameId).accounts().getCurrent(accountId);
        // A stored account without a token counts as not logged in.
        return user == null || TextUtils.isEmpty(user.token) ? null : user;
    }

    Bundle pageArguments(long callbackId) {
        Bundle data = new Bundle();
        data.putString("0", gameId);
        data.putSerializable("1", gameInfo);
        data.putString("user_type", accountId);
        data.putLong("3", callbackId);
        return data;
    }

    private void startLoader(String action, BackgroundAuthenticationCallback callback) {
        Bundle data = new Bundle();
        // The loader pages use their own keys: "0" is the callback's id in bindTaskHolder, "1" the
        // game id, "2" the config.
        data.putLong("0", LoginManager.getInstance().bindTaskHolder.register(new HandlerBackgroundAuthCallback(this, handler, callback)));
        data.putString("1", gameId);
        data.putString("user_type", accountId);
        data.putSerializable("2", gameInfo);
        launchPage(action, data, null);
    }

    void launchPage(String action, Bundle bundle, Integer requestCode) {
        LoginManager.getInstance().launchActivity(activity, action, bundle, gameInfo, false, requestCode);
    }

    /**
     * Syncs the config, then runs the action; a sync that keeps failing offers the network test
     * instead.
     */
    void runAction(Action action, Integer requestCode) {
        ConfigFetchManager.getInstance(activity, gameId).fetchConfig(activity, gameId, true,
                new ReadLimitCallback(this, requestCode, action));
    }

    private void showLogin(Integer requestCode) {
        LoginManager.getInstance().startLogin(activity, gameId, gameInfo, accountId, loginCallback, false, requestCode);
    }

    // ApiCallbackRunnable's way in to showLogin
    static void showLogin(MpayApi api, Integer requestCode) {
        api.showLogin(requestCode);
    }

    void restartLogin(boolean relogin, Integer requestCode) {
        LoginManager.getInstance().startLoginWithRetry(activity, gameId, gameInfo, accountId, relogin, loginCallback, false, requestCode);
    }

    void restartAuthentication(Integer requestCode) {
        // The store and user are handed to the result handler, so a failed token login can remove
        // that account.
        LocalAccountStore store = new LocalAccountStore(activity, gameId);
        UserInfo user = currentUser();
        if (user == null) {
            showLogin(requestCode);
        } else {
            new TokenLoginTask(activity, gameId, accountId, user, false, new LoginResultHandler(this, requestCode, store, user)).start();
        }
    }

    void bindGuestUser() {
        LoginManager.getInstance().bindAccount(activity, gameId, gameInfo, accountId, loginCallback, false, null);
    }

    void startQrCodeScan(AuthenticationCallback authCallback, QrCodeScannerCallback scannerCallback, String text) {
        LoginManager manager = LoginManager.getInstance();
        Bundle data = new Bundle();
        data.putString("0", gameId);
        // The auth callback goes to authTaskHolder under "1", the scanner's to extraTaskHolder
        // under "7".
        data.putLong("1", manager.authTaskHolder.register(authCallback));
        data.putSerializable("2", gameInfo);
        // "3" to "5" carry the Weibo settings as setWeiboSso left them.
        data.putBoolean("3", manager.ssoEnabled);
        data.putString("4", manager.ssoKey);
        data.putString("5", manager.ssoSecret);
        data.putString("6", text);
        data.putLong("7", manager.extraTaskHolder.register(scannerCallback));
        launchPage("scan_code", data, null);
    }

    void verifyMobile(VerifyMobileCallback callback, Integer requestCode) {
        launchPage("web_link", WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(gameId, gameInfo, accountId,
                MobileTask.Action.URS_CONFIRM_RELATED_MOBILE, false).setVerifyMobileCallback(callback)), requestCode);
    }

    /**
     * Shows the notice of the read config; closing it ends the flow.
     */
    void showNotice(AuthenticationCallback callback, Integer requestCode) {
        ReadConfig notice = new LocalAccountStore(activity, gameId).configs().getReadConfig();
        // notice must not be null; null or empty text ends the flow at once with onDialogFinish
        // and no dialog.
        if (TextUtils.isEmpty(notice.text)) {
            callback.onDialogFinish();
            return;
        }
        new ConfirmDialog(activity).showAlert(notice.text,
                TextUtils.isEmpty(notice.label) ? activity.getString(R.string.netease_mpay__mpay_confirm_sure) : notice.label,
                new DialogFinishClickListener(this));
    }

    void handleReadLimitExceeded(Integer requestCode) {
        // the net test page finds the game's callback by its id in the holder, to end the flow
        LoginManager.getInstance().authTaskHolder.register(loginCallback);
        new ConfirmDialog(activity).showConfirm(activity.getString(R.string.netease_mpay__net_check_message),
                activity.getString(R.string.netease_mpay__net_check_ok), new NetTestClickListener(this, requestCode),
                activity.getString(R.string.netease_mpay__net_check_cancel), new DialogFinishClickListener(this), false);
    }

    void verifySms(String account, Integer requestCode) {
        launchPage("mobile_login", LoginPrompt.toBundle(new LoginPrompt.ForceVerifySmsPrompt(gameId, accountId, gameInfo,
                account, true, loginCallback)), requestCode);
    }

    void setupAccountSecurity(String account, String token, boolean setPassword, boolean setEmail, String email,
            Integer requestCode) {
        launchPage("mobile_login", LoginPrompt.toBundle(new LoginPrompt.ForceSetSecurityPrompt(gameId, accountId, gameInfo,
                account, true, loginCallback, token, setPassword, setEmail, email)), requestCode);
    }

    void showMobileLockedDialog(String account, Integer requestCode) {
        launchPage("mobile_login", LoginPrompt.toBundle(new LoginPrompt.MobileFrozenPrompt(gameId, accountId, gameInfo,
                account, true, loginCallback, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED)), requestCode);
    }

    void showMobileFrozenDialog(String account, Integer requestCode) {
        launchPage("mobile_login", LoginPrompt.toBundle(new LoginPrompt.MobileFrozenPrompt(gameId, accountId, gameInfo,
                account, true, loginCallback, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN)), requestCode);
    }

    /**
     * The token login asks the user to secure the account first; allowSkip lets them go on
     * without.
     */
    void handleLoginPrompt(String account, String token, boolean allowSkip, GameInfoResponse.SwitchFlags flags,
            Integer requestCode) {
        launchPage("mobile_login", LoginPrompt.toBundle(new LoginPrompt.GuideSetSecurityPrompt(gameId, accountId, gameInfo,
                account, true, loginCallback, token, allowSkip, flags)), requestCode);
    }

    /**
     * A login that may be tried again removes the stale account on confirm and shows the login
     * page; any other error only ends the flow.
     */
    void handleLoginError(LocalAccountStore store, UserInfo user, String message, boolean canRelogin, Integer requestCode) {
        ConfirmDialog dialog = new ConfirmDialog(activity);
        if (canRelogin) {
            dialog.showConfirm(message, activity.getString(R.string.netease_mpay__login_relogin),
                    new ConfirmClickListener(this, store, user, true, requestCode),
                    activity.getString(R.string.netease_mpay__login_cancel), new DialogFinishClickListener(this), false);
        } else {
            dialog.showAlert(message, activity.getString(R.string.netease_mpay__mpay_confirm_sure), new DialogFinishClickListener(this));
        }
    }

    /**
     * Logs the account out of the game's slot and tells the game.
     */
    void performLogout() {
        // getCurrent directly, not currentUser, so an account without a token is still logged out.
        UserInfo user = new LocalAccountStore(activity, gameId).accounts().getCurrent(accountId);
        if (user == null) {
            // With nothing stored the game still hears of the logout, with a null uid.
            loginCallback.onLogout(null);
            return;
        }
        // The store is logged out before the game is told, so the game's callback already sees it.
        new LocalAccountStore(activity, gameId).accounts().logout(user.uid, accountId);
        loginCallback.onLogout(user.uid);
    }

    // drops the callbacks of the ended session and ends its play time
    void resetSession() {
        LoginManager.getInstance().clearSession(activity, gameId);
        // instance is null when no timer was started.
        if (ReportTimer.instance != null) {
            ReportTimer.instance.stop();
        }
    }

    /**
     * The play time counts from a login on; a guest is asked to bind the account.
     */
    void afterLoginSuccess() {
        UserInfo user = new LocalAccountStore(activity, gameId).accounts().getCurrent(accountId);
        if (user == null) {
            return;
        }
        // REPORT_INTERVAL is 10 * 60 * 1000 = 600000 ms, ten minutes.
        ReportTimer.start(activity, gameId, user.uid, REPORT_INTERVAL, 0);
        // Only accounts of type 2, and only when the login config enables binding, get the bind
        // prompt.
        if (user.type == 2 && LoginTypeChecker.isBindEnabled(new LocalAccountStore(activity, gameId).configs().getLoginConfig())) {
            new ConfirmDialog(activity).showConfirm(activity.getString(R.string.netease_mpay__bind_guide_message),
                    activity.getString(R.string.netease_mpay__bind_guide_ok), new BindGuestClickListener(this),
                    activity.getString(R.string.netease_mpay__bind_guide_cancel), new NoOpClickListener(this), true);
        }
    }

    void onBackgroundLoginFinished() {
        afterLoginSuccess();
    }

    void unregistEnterGame() {
        enterGameListener = null;
    }

    String mapToJson(Map map) {
        // A null map gives null, not an empty JSON object.
        return map == null ? null : new JSONObject(map).toString();
    }
}

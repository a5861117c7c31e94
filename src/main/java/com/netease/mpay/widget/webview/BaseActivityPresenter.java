package com.netease.mpay.widget.webview;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.Logger;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.UrlHandler;
import com.netease.mpay.VerifyMobileCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.request.FormRequest;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A page that shows a web page: the address is given, or a MobileTask builds it. The page talks
 * back through the script object {@link #BRIDGE} (close, verified, cancel, retry, pay failed, a
 * user logged in), and each call reaches the matching hook on the main thread.
 */
public abstract class BaseActivityPresenter extends BaseActivity {
    // the name the web page calls this SDK by
    public static final String BRIDGE = "mpay";

    /**
     * What the subclass reads from its intent: the game, the user type, the game's config and, for
     * the pay pages, extra order info.
     */
    public static class PresenterArgs {
        public final String gameId;
        public final String userType;
        public final MpayConfig config;
        public final ExtraInfo extra;

        public PresenterArgs(String gameId, String userType, MpayConfig config) {
            this(gameId, userType, config, null);
        }

        public PresenterArgs(String gameId, String userType, MpayConfig config, ExtraInfo extra) {
            this.gameId = gameId;
            this.userType = userType;
            this.config = config;
            this.extra = extra;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static class ExtraInfo {
        public final boolean flag;
        public final String info;

        public ExtraInfo(boolean flag, String info) {
            this.flag = flag;
            this.info = info;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Runs the page: loads an address, or runs the task that yields one.
     */
    public class WebPresenter {
        String mobileSsn;
        // the game's, when the page verifies the mobile for it; told once, on the first outcome
        VerifyMobileCallback verifyMobileCallback;

        // Forgets the earlier sessions, so the page asks the user to log in again.
        public void reset() {
            // The cookie store is shared by every web view in the app, so this signs out any other
            // page too. The null callback means nothing is told when the removal ends.
            CookieManager.getInstance().removeAllCookies(null);
            // Before the first showPage there is no view, and only the cookies are cleared.
            if (pageView != null) {
                pageView.clearHistory();
                // true also drops the cached files on disk, not just those in memory.
                pageView.clearCache(true);
            }
        }

        public void startTask(MobileTask task) {
            task.setCallback(new PageTaskCallback()).start();
        }

        public void loadUrl(String url) {
            showPage().loadUrl(url);
        }

        public void setMobileSsn(String mobileSsn) {
            this.mobileSsn = mobileSsn;
        }

        public void setVerifyMobileCallback(VerifyMobileCallback callback) {
            this.verifyMobileCallback = callback;
        }
    }

    class PageTaskCallback implements ResultCallback<TextResponse> {
        @Override
        public void onError(ErrorType errorType, String message) {
            // The task can end after the host is gone. No dialog is shown then, and errorMessage
            // keeps its earlier value.
            if (isDestroyed()) {
                return;
            }
            // Set before handleError and kept afterwards: the dialog shows it, and
            // tellVerifyFailed later hands it to the game.
            errorMessage = message;
            handleError(errorType);
        }

        @Override
        public void onSuccess(TextResponse result) {
            if (!isDestroyed()) {
                getPresenter().loadUrl(result.text);
            }
        }
    }

    class PageClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the web view from loading the address itself, so the handler
            // alone decides what happens to it.
            return new UrlHandler(activity, args.gameId).handleUrl(url);
        }
    }

    /**
     * What the page may call; the calls come on the web view's thread.
     */
    class Bridge {
        @JavascriptInterface
        public void closeWindow() {
            // Script calls arrive on the web view's own thread, so all window work is posted to
            // the main thread.
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseActivityPresenter.this.closeWindow();
                }
            });
        }

        @JavascriptInterface
        public void onVerify(final String sign) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseActivityPresenter.this.onVerify(sign);
                }
            });
        }

        // answer: the server's login answer, as the page got it
        @JavascriptInterface
        public void onLogin(final String answer) {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // An answer that is not JSON is only logged: the window stays open and no
                        // result is set.
                        BaseActivityPresenter.this.onLogin(FormRequest.parseUser(new JSONObject(answer), new LoginResponse()));
                    } catch (JSONException e) {
                        Logger.logException(e);
                    }
                }
            });
        }

        @JavascriptInterface
        public void onCancel() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseActivityPresenter.this.onCancel();
                }
            });
        }

        @JavascriptInterface
        public void onRetry() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseActivityPresenter.this.onRetry();
                }
            });
        }

        @JavascriptInterface
        public void onPayFailed() {
            activity.runOnUiThread(new Runnable() {
                public void run() {
                    BaseActivityPresenter.this.onPayFailed();
                }
            });
        }
    }

    protected PresenterArgs args;
    // null until a page is shown
    protected WebView pageView;
    private WebPresenter presenter;
    String errorMessage;

    public BaseActivityPresenter(FragmentActivity activity) {
        super(activity);
        presenter = new WebPresenter();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract PresenterArgs parseArgs(Intent intent);

    public WebPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before any page or task, and the result must not be null, since it is read on
        // the next line and by every hook.
        args = parseArgs(activity.getIntent());
        // With no config the activity keeps the orientation it already has.
        if (args.config != null) {
            LoginTypeChecker.setScreenOrientation(activity, args.config.mScreenOrientation);
        }
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    WebView showPage() {
        // The view is built once, so the client and the bridge are attached once, however often
        // loadUrl runs.
        if (pageView == null) {
            activity.setContentView(R.layout.netease_mpay__login_web_page);
            pageView = (WebView) activity.findViewById(R.id.netease_mpay__login_web_page);
            pageView.getSettings().setJavaScriptEnabled(true);
            pageView.setWebViewClient(new PageClient());
            // The page reaches this object as the global "mpay"; renaming BRIDGE breaks every call
            // the page makes.
            pageView.addJavascriptInterface(new Bridge(), BRIDGE);
        }
        return pageView;
    }

    // back goes through the page's history first, then closes the window
    @Override
    public boolean canGoBack() {
        if (pageView != null && pageView.canGoBack()) {
            pageView.goBack();
        } else {
            closeWindow();
        }
        // Always true: back is consumed here and never passed on to the host.
        return true;
    }

    // the action bar's home button
    @Override
    public boolean onHomeClick() {
        closeWindow();
        return true;
    }

    // 4 leaves the page that opened this one as it was (the Weibo page closes with it too)
    public void closeWindow() {
        // The result is set before finish so the caller receives it.
        activity.setResult(4);
        activity.finish();
        // finish does not destroy at once. The callback is cleared here, so the later onDestroy
        // call tells the game nothing a second time.
        tellVerifyFailed();
    }

    // the host is destroyed: a page that ended without a
    // verdict, as on a fatal error, has failed the game's verification
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Does nothing after onVerify or closeWindow, because both have already cleared the
        // callback.
        tellVerifyFailed();
    }

    void tellVerifyFailed() {
        VerifyMobileCallback callback = presenter.verifyMobileCallback;
        // Cleared before the call, so the game hears at most one outcome, even when closeWindow
        // and onDestroy both come here.
        presenter.verifyMobileCallback = null;
        if (callback != null) {
            // errorMessage is null unless the address task failed.
            callback.onVerifyFailed(errorMessage);
        }
    }

    /**
     * The page has logged a user in (registered, or signed in elsewhere): the account is kept as
     * the logins keep theirs, and goes back under the keys the login pages read.
     */
    public void onLogin(LoginResponse user) {
        LocalAccountStore store = new LocalAccountStore(activity, args.gameId);
        // Saved before the result is returned, so the login pages can find the account in the
        // store when they read it.
        store.accounts().save(new UserInfo(user.userId, user.nickname, user.token, user.accountLabel, user.status,
                user.loginType, user.extraInfo, user.extraData, true, true), args.userType, true);
        Intent data = new Intent();
        // These numbered keys are the ones the login pages read; changing one loses that value on
        // their side.
        data.putExtra("0", store.devices().load().deviceId);
        data.putExtra("1", user.userId);
        data.putExtra("2", user.token);
        data.putExtra("5", user.loginType);
        data.putExtra("6", user.userName);
        data.putExtra("12", user.nickname);
        data.putExtra("13", user.avatar);
        // Left out when null, so the reader sees the key as absent rather than holding null.
        if (user.extraInfo != null) {
            data.putExtra("3", user.extraInfo);
        }
        // Code 0 carries the user back. closeWindow uses 4, and the data is set only here and in
        // onVerify.
        activity.setResult(0, data);
        activity.finish();
    }

    /**
     * The task that builds the address failed: its message is shown, and the window closes when
     * it is dismissed.
     */
    protected void handleError(ResultCallback.ErrorType type) {
        new ConfirmDialog(activity).showAlert(errorMessage,
                activity.getString(R.string.netease_mpay__login_warning_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        closeWindow();
                    }
                });
    }

    // The page has verified the user: the sign goes back to the caller.
    public void onVerify(String sign) {
        // Cleared and told before finish, the same once-only rule as tellVerifyFailed, so
        // onDestroy reports no failure after this success.
        VerifyMobileCallback callback = presenter.verifyMobileCallback;
        presenter.verifyMobileCallback = null;
        if (callback != null) {
            callback.onVerifySuccess();
        }
        Intent data = new Intent();
        data.putExtra("0", sign);
        activity.setResult(0, data);
        activity.finish();
    }

    // true when the page's cancel was taken
    public boolean onCancel() {
        // By default the cancel is not taken; subclasses return true when they handle it.
        return false;
    }

    public void onRetry() {
    }

    public void onPayFailed() {
    }
}

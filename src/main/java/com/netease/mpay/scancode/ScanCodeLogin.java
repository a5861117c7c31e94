/*
 * Runs the QR code scan screen inside a FragmentActivity. onPostCreate reads the launch extras,
 * looks up the auth and scanner callbacks, and applies the configured orientation. Unless that
 * orientation differs from the current one, it then builds the layout and the scanner straight
 * away. parseScanResult turns scanned text into an OrderTarget or UuidTarget, and the helper
 * callback classes reach back into this class's package-private fields and dialogs. A connectivity
 * receiver keeps networkAvailable and the status message in step. onActivityResult decides how the
 * screen ends once a launched login or pay screen returns.
 */
package com.netease.mpay.scancode;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.dodola.rocoo.Hack;
import com.netease.codescanner.CodeScanConfig;
import com.netease.codescanner.CodeScanner;
import com.netease.codescanner.widget.ViewfinderView;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.LoginManager;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.Logger;
import com.netease.mpay.MpayActivity;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.QrCodeScannerCallback;
import com.netease.mpay.server.EncryptUtil;
import com.netease.mpay.server.response.GameInfo;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.MessageDialog;
import com.netease.mpay.widget.R;

import java.net.URL;
import java.util.Map;

/**
 * 二维码扫描登陆
 */
public class ScanCodeLogin extends BaseActivity {
    /**
     * Mirrors connectivity: updateStatusMessage hides the status message when this is true and
     * shows it when false.
     */
    boolean networkAvailable = false;
    Resources resources;
    String accountId;
    String gameId;
    String productId;
    MpayConfig config;
    private long requestId;
    AuthenticationCallback authCallback;
    QrCodeScannerCallback scanCallback;
    boolean isWebLogin = false;
    private LocalAccountStore accountManager;
    private NetworkChangeReceiver connectivityReceiver;
    /**
     * Account current for "login" when the screen opened. onActivityResult compares it with the
     * account current afterwards to detect a logout or an account switch.
     */
    private UserInfo loginAccount;
    /**
     * True when the requested orientation differs from the current one. The view and scanner are
     * then built later, in onConfigChanged, instead of in onPostCreate.
     */
    private boolean orientationChanged = false;
    /**
     * Read as an OrderTarget by QueryResultCallback and by the fetch-order branch of
     * onActivityResult.
     */
    ScanTarget target;
    private String loginToken;
    /**
     * Lets unregisterConnectivityReceiver act only after registerConnectivityReceiver has run.
     */
    private boolean receiverRegistered = false;
    CodeScanner codeScanner;
    CodeScanHelper helper;

    public ScanCodeLogin(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Sums getTop of the view and of each ancestor below the one whose id is parentId, giving the
     * view's top relative to that ancestor. A view at top 10 inside a child at top 40 of the
     * parent yields 50, and passing the view's own id yields 0. parentId must belong to the view
     * or an ancestor, or the walk reaches a parent that is not a View and the cast fails.
     */
    int getOffsetTop(View view, int parentId) {
        int offsetTop = 0;
        while (view.getId() != parentId) {
            offsetTop += view.getTop();
            view = (View) view.getParent();
        }
        return offsetTop;
    }

    /**
     * Same upward walk as getOffsetTop, summing getLeft instead.
     */
    final int getOffsetLeft(View view, int parentId) {
        int offsetLeft = 0;
        while (view.getId() != parentId) {
            offsetLeft += view.getLeft();
            view = (View) view.getParent();
        }
        return offsetLeft;
    }

    /**
     * Copies the game reply and this screen's launch values into a bundle, using the same keys
     * onPostCreate read them from, and tags it as a web login. It then starts the scan_code_login
     * activity with request code 1, whose result comes back through onActivityResult.
     */
    void startWebLogin(GameInfo result) {
        Bundle data = result.toBundle();
        data.putLong("1", requestId);
        data.putString("0", accountId);
        data.putString("user_type", "webLogin");
        data.putSerializable("2", config);
        data.putBoolean("3", isWebLogin);
        data.putString("4", gameId);
        data.putString("5", productId);
        data.putString("6", loginToken);
        Intent intent = MpayActivity.getLaunchIntent(activity, "scan_code_login", data);
        activity.startActivityForResult(intent, 1);
    }


    /**
     * Accepts only text that, once trimmed, starts with EncryptUtil's base URL, then reads its
     * query parameters. A non-empty data_id wins and gives an OrderTarget, whose uid may be null.
     * Failing that, a non-empty uuid gives a UuidTarget, so a base-URL link with both uuid=ab and
     * data_id=7 yields an OrderTarget with dataId 7. Empty text, another prefix, neither
     * parameter, or any exception (which is logged) yields null.
     */
    ScanTarget parseScanResult(String text) {
        if (TextUtils.isEmpty(text) || text.trim().startsWith(EncryptUtil.getBaseUrl())==false) {
            return null;
        }

        try {
            URL url = new URL(text.trim());
            Map<String, String> map = Base64Util.parseQuery(url);
            String uuid = map.get("uuid");
            String uid = map.get("uid");
            String dataId = map.get("data_id");
            if (!TextUtils.isEmpty(dataId)) {
                return new OrderTarget(uid, dataId);
            } else if (!TextUtils.isEmpty(uuid)) {
                return new UuidTarget(uuid);
            }
        } catch (Exception e) {
            Logger.log(e);
        }
        return null;
    }

    /**
     * Maps the config code to an Android Configuration constant before comparing it with the
     * current configuration: 1 becomes portrait, 2 to 4 become landscape, and other values are
     * compared unchanged.
     */
    private boolean isOrientationChanged(int mpayOrientation) {
        int old = activity.getResources().getConfiguration().orientation;
        switch (mpayOrientation) {
            case 1:
                mpayOrientation = Configuration.ORIENTATION_PORTRAIT;
                break;
            case 2:
            case 3:
            case 4:
                mpayOrientation = Configuration.ORIENTATION_LANDSCAPE;
                break;
            default:
                break;
        }
        return mpayOrientation != old;
    }

    private void showNoAccountDialog(String msg) {
        // Cleared before showing; NoAccountDialogCallback sets it back to true once the dialog
        // appears and finishes the screen when it is closed.
        networkAvailable = false;
        Resources res = activity.getResources();
        String title = res.getString(R.string.netease_mpay__login_attention);
        String btn = res.getString(R.string.netease_mpay__login_scancode_err_button);
        String extraBtn = res.getString(R.string.netease_mpay__login_scancode_pay_noaccount_cancel);
        MessageDialog dialog = new MessageDialog(activity, title, msg, btn, extraBtn, new NoAccountDialogCallback(this), false);
        dialog.setSize(res.getDimensionPixelSize(R.dimen.netease_mpay__login_scancode_err_dialog_width), 0);
        dialog.show();
    }

    /**
     * closesWindow is passed to ErrorDialogCallback: true finishes the screen on confirm, while
     * false resumes decoding.
     */
    void showErrorDialog(String msg, boolean closesWindow) {
        Resources res = activity.getResources();
        String title = res.getString(R.string.netease_mpay__login_attention);
        String btn = res.getString(R.string.netease_mpay__login_scancode_err_button);
        MessageDialog dialog = new MessageDialog(activity, title, msg, btn, new ErrorDialogCallback(this, closesWindow), false);
        dialog.setSize(res.getDimensionPixelSize(R.dimen.netease_mpay__login_scancode_err_dialog_width), 0);
        dialog.show();
    }

    /**
     * Defaults to 1. A config value of 1 or 4 is kept, 2 or 3 collapse to 2, and anything else,
     * including negatives, keeps 1. For example, mScreenOrientation 3 gives 2, which
     * isOrientationChanged then treats as landscape.
     */
    private int getScreenOrientation() {
        int type = 1;
        if (null != config && config.mScreenOrientation >= 0) {
            switch (config.mScreenOrientation) {
                case 1:
                case 4: {
                    type = config.mScreenOrientation;
                    break;
                }
                case 2:
                case 3: {
                    type = 2;
                    break;
                }
            }
        }

        return type;
    }

    /**
     * Initialize scan view components.
     */
    private void initScanView() {
        activity.setContentView(R.layout.netease_mpay__login_scancode_layout);
        setScanTitle();
        updateStatusMessage();
    }

    private void updateStatusMessage() {
        View msgView = activity.findViewById(R.id.netease_mpay__login_codescan_status_msg);
        if (msgView != null) {
            if (networkAvailable) {
                msgView.setVisibility(View.GONE);
            } else {
                msgView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must run after the layout is set, because the preview SurfaceView and the ViewfinderView are
     * looked up by id.
     */
    private void initCodeScanner() {
        helper = new CodeScanHelper(activity);
        CodeScanConfig config = new CodeScanConfig();
        config.decode_generateErrorPreview = true;
        codeScanner = new ScanPreviewCallback(this,
                activity,
                (SurfaceView) activity.findViewById(R.id.netease_mpay__login_codescanner_preview),
                (ViewfinderView) activity.findViewById(R.id.netease_mpay__login_codescanner_frame),
                config);
        DisplayMetrics metrics = new DisplayMetrics();
        ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(metrics);
        // Swaps width and height so widthPixels holds the longer side, which is the form
        // PreviewSizeCalculator compares against; a 1080x1920 display becomes 1920x1080.
        if (metrics.widthPixels < metrics.heightPixels) {
            int width = metrics.widthPixels;
            metrics.widthPixels = metrics.heightPixels;
            metrics.heightPixels = width;
        }
        codeScanner.setFindPreviewSizeCallback(new PreviewSizeCalculator(this, metrics));
    }

    private void setScanTitle() {
        super.setTitle(resources.getString(R.string.netease_mpay__login_scancode_title));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UserInfo loginAccount = accountManager.accounts().getCurrent("login");
        // The start-time account was logged in, and the current login account is now absent or
        // holds a different non-null token. In that case the scanner pauses, onLogout reports the
        // old uid, and the screen ends without looking at the result.
        if (this.loginAccount != null
                && this.loginAccount.loggedIn
                && (loginAccount == null ||
                    (loginAccount.token != null && !loginAccount.token.equals(this.loginAccount.token)))) {
            if (codeScanner != null) {
                codeScanner.pause();
            }
            authCallback.onLogout(this.loginAccount.uid);
            authCallback.onDialogFinish();
            activity.finish();
            return;
        }
        String msg = null;
        // Result 2 with a non-blank message extra shows the no-account dialog and keeps the
        // screen. Result 2 without a message falls through to closing, and result 3 leaves the
        // screen as it is.
        if (2 == resultCode) {
            msg = data == null ? null : data.getStringExtra("11");
            if (null != msg && !msg.trim().equals("")) {
                showNoAccountDialog(msg);
                return;
            }
        } else if (3 == resultCode) {
            return;
        }
        if (codeScanner != null) {
            codeScanner.pause();
        }
        // Only request code 3 with result 4, a scanner callback and an OrderTarget hands the order
        // to onFetchOrder. Every other outcome closes the screen and reports onDialogFinish.
        if (3 == requestCode
                && 4 == resultCode
                && scanCallback != null
                && target instanceof OrderTarget) {
            activity.finish();
            scanCallback.onFetchOrder(((OrderTarget)this.target).uid, ((OrderTarget)this.target).dataId);
        } else {
            activity.finish();
            authCallback.onDialogFinish();
        }
    }

    @Override
    public void onConfigChanged(Configuration config) {
        super.onConfigChanged(config);
        // Within this class, codeScanner is still null here only when onPostCreate skipped setup
        // because orientationChanged was true. The configuration change then builds the view and
        // the scanner, and resumes the scanner directly.
        if (codeScanner == null) {
            initScanView();
            initCodeScanner();
            codeScanner.resume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Must be set before initScanView, because setScanTitle reads it.
        resources = activity.getResources();

        Intent intent = activity.getIntent();
        // Initial state only; NetworkChangeReceiver keeps it current afterwards.
        networkAvailable = LoginTypeChecker.isNetworkAvailable(activity);
        connectivityReceiver = new NetworkChangeReceiver();
        // Extra "1" is kept in requestId as the auth callback key, and that is the value
        // startWebLogin passes on; extra "7" is the scanner callback key.
        requestId = intent.getLongExtra("1", -1);
        authCallback = requestId == -1 ? null : (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(requestId);
        long scanRequestId = intent.getLongExtra("7", -1);
        scanCallback = scanRequestId == -1 ? null : (QrCodeScannerCallback) LoginManager.getInstance().extraTaskHolder.get(scanRequestId);
        accountId = intent.getStringExtra("0");
        isWebLogin = intent.getBooleanExtra("3", false);
        gameId = intent.getStringExtra("4");
        productId = intent.getStringExtra("5");
        loginToken = intent.getStringExtra("6");
        config = (MpayConfig) intent.getSerializableExtra("2");
        // Without a config, the orientation is left alone and orientationChanged stays false, so
        // the view is built immediately.
        if (config != null) {
            int orientation = getScreenOrientation();
            LoginTypeChecker.setScreenOrientation(activity, orientation);
            orientationChanged = isOrientationChanged(orientation);
        }
        accountManager = new LocalAccountStore(activity, accountId);
        loginAccount = this.accountManager.accounts().getCurrent("login");

        if (!orientationChanged) {
            initScanView();
            initCodeScanner();
        }

        // Registered on every create; onDestroy undoes this through the receiverRegistered guard.
        registerConnectivityReceiver();
    }

    /**
     * The scanner resumes in onResume and pauses in onPause.
     */
    @Override
    public void onResume() {
        if (codeScanner != null) {
            codeScanner.resume();
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        if (codeScanner != null) {
            codeScanner.pause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        unregisterConnectivityReceiver();
    }

    /**
     * Both canGoBack and onHomeClick close the screen and report onDialogFinish before deferring to
     * the base class; authCallback must be non-null here.
     */
    @Override
    public boolean canGoBack() {
        activity.finish();
        authCallback.onDialogFinish();
        return super.canGoBack();
    }

    @Override
    public boolean onHomeClick() {
        activity.finish();
        authCallback.onDialogFinish();
        return super.onHomeClick();
    }

    public void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(connectivityReceiver, intentFilter);
        receiverRegistered = true;
    }

    public void unregisterConnectivityReceiver() {
        if (receiverRegistered) {
            activity.unregisterReceiver(connectivityReceiver);
        }
    }

    /**
     * Base for the two kinds of parsed scan result. Its private constructor means only classes
     * nested in ScanCodeLogin can extend it.
     */
    class ScanTarget {
        private ScanTarget() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Result for a link carrying data_id; uid is whatever the link held and may be null.
     */
    class OrderTarget extends ScanTarget {
        String uid;
        String dataId;

        OrderTarget(String uid, String dataId) {
            super();
            this.uid = uid;
            this.dataId = dataId;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Result for a link carrying a uuid but no data_id.
     */
    class UuidTarget extends ScanTarget {
        String uuid;

        UuidTarget(String uuid) {
            super();
            this.uuid = uuid;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public class NetworkChangeReceiver extends BroadcastReceiver {
        public NetworkChangeReceiver() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                if (LoginTypeChecker.isNetworkAvailable(context)) {
                    networkAvailable = true;
                    updateStatusMessage();
                } else {
                    networkAvailable = false;
                    updateStatusMessage();
                }
            }
        }
    }
}

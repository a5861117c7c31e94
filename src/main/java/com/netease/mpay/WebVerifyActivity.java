/*
 * Presenter for a web verification screen. Callers build its launch extras with buildArguments,
 * and onCreate reads them back through parseIntent. Callback objects are not put in the Bundle:
 * they are registered in LoginManager holders, and only their ids are passed. onCreate then either
 * starts a MobileTask for the target action or loads a given URL. A web verify callback, when
 * present, receives the signed result in place of the default handling, and receives a cancel when
 * the window closes.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.netease.mpay.server.WebVerifier.VerifyCallback;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.webview.BaseActivityPresenter;

public class WebVerifyActivity extends BaseActivityPresenter {

    /**
     * Each constant's name() is the extra key, and buildArguments, parseIntent and parseArgs all
     * use these constants, so the writer and the readers stay in step.
     */
    private enum ExtraKey {
        TARGET,
        GAME_ID,
        MPAY_CONFIG,
        USER_TYPE,
        URL,
        VERIFY_MOBILE_CALLBACK,
        MOBILE,
        MOBILE_SSN,
        OUTGOING,
        CREDIBLE, WEB_VERIFY_CALLBACK
    }

    /**
     * Launch settings. The public constructor sets the required fields, and the chained setters
     * add optional ones, each returning this.
     */
    public static class LaunchParams {
        /**
         * Used only by parseIntent, which fills the fields one by one from the extras.
         */
        private LaunchParams() {
        }

        public LaunchParams(String gameId, MpayConfig mpayConfig, String userType, MobileTask.Action target, boolean credible) {
            this.gameId = gameId;
            this.mpayConfig = mpayConfig;
            this.userType = userType;
            this.target = target;
            this.credible = credible;
        }

        String gameId;
        MpayConfig mpayConfig;
        String userType;
        boolean credible;
        MobileTask.Action target;

        String url;
        VerifyMobileCallback verifyMobileCallback;
        VerifyCallback webVerifyCallback;
        String mobile;
        String mobileSsn;

        String outgoing;

        public LaunchParams setVerifyMobileCallback(VerifyMobileCallback verifyMobileCallback) {
            this.verifyMobileCallback = verifyMobileCallback;
            return this;
        }

        public LaunchParams setWebVerifyCallback(VerifyCallback verifyCallback) {
            this.webVerifyCallback = verifyCallback;
            return this;
        }

        public LaunchParams setUrl(String url) {
            this.url = url;
            return this;
        }

        public LaunchParams setOutgoing(String outgoing) {
            this.outgoing = outgoing;
            return this;
        }

        public LaunchParams setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }
    }

    /**
     * Turns params into launch extras. target must not be null, because its ordinal is stored.
     * Each callback is registered in its holder, and the returned id is stored as a long.
     */
    static public Bundle buildArguments(LaunchParams params) {
        Bundle arguments = new Bundle();
        arguments.putString(ExtraKey.GAME_ID.name(), params.gameId);
        arguments.putSerializable(ExtraKey.MPAY_CONFIG.name(), params.mpayConfig);
        arguments.putString(ExtraKey.USER_TYPE.name(), params.userType);
        arguments.putInt(ExtraKey.TARGET.name(), params.target.ordinal());
        arguments.putBoolean(ExtraKey.CREDIBLE.name(), params.credible);
        arguments.putString(ExtraKey.URL.name(), params.url);
        arguments.putString(ExtraKey.MOBILE.name(), params.mobile);
        arguments.putString(ExtraKey.MOBILE_SSN.name(), params.mobileSsn);
        arguments.putString(ExtraKey.OUTGOING.name(), params.outgoing);

        // -1 marks an absent callback, and parseIntent treats any id that is not above 0 as
        // absent.
        if (params.verifyMobileCallback == null) {
            arguments.putLong(ExtraKey.VERIFY_MOBILE_CALLBACK.name(), -1);
        } else {
            arguments.putLong(ExtraKey.VERIFY_MOBILE_CALLBACK.name(), LoginManager.getInstance().extraTaskHolder.register(params.verifyMobileCallback));
        }

        if (params.webVerifyCallback == null) {
            arguments.putLong(ExtraKey.WEB_VERIFY_CALLBACK.name(), -1);
        } else {
            arguments.putLong(ExtraKey.WEB_VERIFY_CALLBACK.name(), LoginManager.getInstance().pendingTaskHolder.register(params.webVerifyCallback));
        }

        return arguments;
    }

    /**
     * With a null Intent every field keeps its default (null or false), and onCreate then closes
     * the window because gameId is empty.
     */
    private LaunchParams parseIntent(Intent src) {
        LaunchParams params = new LaunchParams();
        if (src != null) {
            params.gameId = src.getStringExtra(ExtraKey.GAME_ID.name());
            params.userType = src.getStringExtra(ExtraKey.USER_TYPE.name());
            // A missing TARGET extra gives index -1; onCreate closes the window if fromIndex
            // yields null or ILLEAGAL.
            params.target = MobileTask.Action.fromIndex(src.getIntExtra(ExtraKey.TARGET.name(), -1));
            params.mpayConfig = (MpayConfig) src.getSerializableExtra(ExtraKey.MPAY_CONFIG.name());
            params.credible = src.getBooleanExtra(ExtraKey.CREDIBLE.name(), false);
            params.url = src.getStringExtra(ExtraKey.URL.name());
            params.outgoing = src.getStringExtra(ExtraKey.OUTGOING.name());
            params.mobile = src.getStringExtra(ExtraKey.MOBILE.name());
            params.mobileSsn = src.getStringExtra(ExtraKey.MOBILE_SSN.name());
            // Each callback is read back from the holder it was registered in: extraTaskHolder for
            // the mobile callback and pendingTaskHolder for the web one.
            long callback = src.getLongExtra(ExtraKey.VERIFY_MOBILE_CALLBACK.name(), -1);
            // Only positive ids are looked up, so both -1 and 0 leave the callback null.
            if (callback > 0)
                params.verifyMobileCallback = (VerifyMobileCallback) LoginManager.getInstance().extraTaskHolder.get(callback);

            callback = src.getLongExtra(ExtraKey.WEB_VERIFY_CALLBACK.name(), -1);
            if (callback > 0)
                params.webVerifyCallback = (VerifyCallback) LoginManager.getInstance().pendingTaskHolder.obtain(callback);
        }
        return params;
    }

    public WebVerifyActivity(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Set at the start of onCreate, before any early close, so closeWindow and onVerify can read
     * it.
     */
    private LaunchParams launchParams;

    /**
     * Created in onCreate only after the launch checks pass; onActivityResult uses it to show a
     * message.
     */
    private ConfirmDialog loadingDialog;

    @Override
    protected PresenterArgs parseArgs(Intent intent) {
        // Reads only the three base fields the superclass takes, under the same ExtraKey names
        // that buildArguments writes.
        return new PresenterArgs(intent.getStringExtra(ExtraKey.GAME_ID.name()),
                intent.getStringExtra(ExtraKey.USER_TYPE.name()), (MpayConfig) intent.getSerializableExtra(ExtraKey.MPAY_CONFIG.name()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request 1081 with result 100 shows the code-copied message; every result still goes
            // on to the superclass afterwards.
            case 1081:
                if (resultCode == 100) {
                    loadingDialog.showMessage(activity.getString(R.string.netease_mpay__share_with__code_copied));
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void handleError(ResultCallback.ErrorType type){
        // A fatal error ends the activity at once with result 3; any other error falls back to the
        // superclass handling.
        if (type.isFatal()){
            activity.setResult(3);
            activity.finish();
        }else
            super.handleError(type);
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        launchParams = parseIntent(activity.getIntent());
        // An empty gameId or an unusable target closes the window at once. closeWindow still sends
        // onCancel to any web verify callback.
        if (TextUtils.isEmpty(launchParams.gameId) || launchParams.target == null || launchParams.target == MobileTask.Action.ILLEAGAL) {
            closeWindow();
            return;
        }

        loadingDialog = new ConfirmDialog(activity);

        // The mobile SSN and the verify-mobile callback go to the presenter before any task or
        // page starts.
        getPresenter().setMobileSsn(launchParams.mobileSsn);
        getPresenter().setVerifyMobileCallback(launchParams.verifyMobileCallback);
        // Without a URL, the presenter runs a MobileTask for the target action, with outgoing as
        // its source; with a URL, it loads that page directly.
        if (TextUtils.isEmpty(launchParams.url)) {
            getPresenter().startTask(new MobileTask(activity, launchParams.gameId, launchParams.userType, launchParams.target).setSource(launchParams.outgoing));
        } else {
            getPresenter().loadUrl(launchParams.url);
        }
    }

    @Override
    public void closeWindow() {
        // The base close runs first, and then the web verify callback, if any, gets onCancel.
        super.closeWindow();
        if (launchParams.webVerifyCallback != null) {
            launchParams.webVerifyCallback.onCancel();
        }
    }

    @Override
    public void onVerify(String sign) {
        // With a web verify callback, the sign goes to it and the activity finishes here, skipping
        // the superclass onVerify.
        if (launchParams.webVerifyCallback != null) {
            launchParams.webVerifyCallback.onResult(sign);
            activity.finish();
        } else {
            super.onVerify(sign);
        }
    }
}

/*
 * Runs one step of background login. onPostCreate reads the caller's callback, account and config
 * from the start intent, then launches either the Weibo login page or the URS registration page.
 * onActivityResult turns that page's reply into a success or failure on the callback and then ends
 * this activity. The callback is found by task id, so a missing id or a missing account cancels at
 * once.
 */
package com.netease.mpay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.netease.mpay.data.LocalAccountStore;

public class ThirdPartyLoginHandler extends BaseActivity {

    private String loginType;
    private MpayConfig config;
    private String account;
    private String userType;
    private BackgroundAuthenticationCallback callback;
    private Resources resources;

    public ThirdPartyLoginHandler(FragmentActivity activity, String loginType) {
        super(activity);
        this.loginType = loginType;
    }

    /**
     * Only login types "1" (Weibo) and "2" (URS registration) are handled; null or any other value
     * ends the activity as canceled.
     */
    private void handleLoginType(String loginType) {
        if (loginType == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        if (loginType.equals("1")) {
            startWeiboLogin();
        } else if (loginType.equals("2")) {
            startUrsRegist();
        } else {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }
    }

    private void startWeiboLogin() {
        Bundle extra = new Bundle();
        extra.putString("0", account);
        extra.putString("user_type", userType);
        extra.putSerializable("1", config);

        extra.putBoolean("2", false);

        Intent intent = MpayActivity.getLaunchIntent(
                activity, "weibo_login", extra, config == null ? null : config.mCustomActivityClass);

        // Request code 1 is what onActivityResult maps to the Weibo failure message.
        activity.startActivityForResult(intent, 1);
    }

    private void startUrsRegist() {
        LocalAccountStore localAccountStore = new LocalAccountStore(activity, account);
        // The password saved locally for this account is passed on to the registration page.
        String password = localAccountStore.configs().getLoginConfig().password;

        Bundle extra = new Bundle();
        extra.putString("0", account);
        extra.putString("user_type", userType);
        extra.putString("1", password);
        extra.putSerializable("2", config);
        extra.putBoolean("3", false);

        Intent intent = MpayActivity.getLaunchIntent(
                activity, "urs_regist", extra, config == null ? null : config.mCustomActivityClass);

        activity.startActivityForResult(intent, 2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 || requestCode == 2) {
            // The launched pages report a finished login with result code 0 and data
            if (resultCode != Activity.RESULT_CANCELED || data == null) {
                if (callback != null && requestCode == 1) {
                    callback.onLoginFail(resources.getString(com.netease.mpay.widget.R.string.netease_mpay__login_oauth_weibo_login_failed));
                } else if (callback != null && requestCode == 2) {
                    callback.onLoginFail(resources.getString(com.netease.mpay.widget.R.string.netease_mpay__login_urs_regist_failed));
                }

                activity.setResult(resultCode);
                activity.finish();
            } else {
                String token = data.getStringExtra("0");
                String userName = data.getStringExtra("1");
                String gameUrsId = data.getStringExtra("2");
                String userTicket = data.getStringExtra("3");
                String userLogo = data.getStringExtra("6");
                String accessToken = data.getStringExtra("12");
                String newToken = data.getStringExtra("13");
                // The user type defaults to 1 when the reply carries none.
                int uType = data.getIntExtra("5", 1);

                if (callback != null) {
                    callback.onLoginSuccess(new UserExt(token, userName, gameUrsId, uType, userTicket, userLogo, accessToken, newToken));
                }

                activity.setResult(resultCode);
                activity.finish();
            }
        }

        // Replies for any other request code also end the activity with their result code.
        activity.setResult(resultCode);
        activity.finish();
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        android.content.Intent startIntent = activity.getIntent();
        // A missing task id reads as -1, which leaves no callback to report to.
        long taskId = startIntent.getLongExtra("0", -1);
        if (taskId == -1) {
            callback = null;
        } else {
            // The callback is the object registered under this task id in LoginManager; the cast
            // assumes it is a BackgroundAuthenticationCallback.
            callback = (BackgroundAuthenticationCallback) LoginManager.getInstance().bindTaskHolder.get(taskId);
        }

        account = startIntent.getStringExtra("1");
        if (callback == null || account == null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
            return;
        }

        userType = startIntent.getStringExtra("user_type");
        config = (MpayConfig) startIntent.getSerializableExtra("2");
        // Without a config in the intent a default MpayConfig is used, so the launch methods
        // always have one.
        if (config == null) {
            config = new MpayConfig();
        }
        resources = activity.getResources();

        // Dispatch runs last, after the callback, account, user type, config and resources are
        // set, because the launch methods and onActivityResult read them.
        handleLoginType(loginType);
    }
}

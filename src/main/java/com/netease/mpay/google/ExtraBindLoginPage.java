package com.netease.mpay.google;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.BaseActivity;
import com.netease.mpay.LoginManager;
import com.netease.mpay.LoginPrompt;
import com.netease.mpay.LoginTypeChecker;
import com.netease.mpay.MpayConfig;
import com.netease.mpay.MpayLoginActivity;
import com.netease.mpay.User;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

/**
 * Binds the guest account to a mobile, Google or Facebook account: one tab each starts that
 * channel's login page in bind mode. Mode 1 (from LoginManager.bindAccount) hands the bound user to
 * the callback; any other mode (from BindLoginPage) hands the result back to the page that opened
 * this one.
 */
public class ExtraBindLoginPage extends BaseActivity {
    String appId;
    // the user type, as LoginManager.startLogin takes it
    String accountName;
    MpayConfig config;
    int mode;
    AuthenticationCallback listener;
    LocalAccountStore accountManager;
    ActivityDelegate loginPage;

    public ExtraBindLoginPage(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        Intent intent = activity.getIntent();
        appId = intent.getStringExtra("0");
        accountName = intent.getStringExtra("user_type");
        config = (MpayConfig) intent.getSerializableExtra("1");
        // Without a mode the page acts as if opened from LoginManager.bindAccount (1).
        mode = intent.getIntExtra("2", 1);
        long callbackId = intent.getLongExtra("3", -1);
        // No callback id (-1) means no listener; the result then goes back only through setResult.
        listener = callbackId == -1 ? null : (AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(callbackId);
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        accountManager = new LocalAccountStore(activity, appId);
        UserInfo guest = accountManager.accounts().getCurrent(accountName);
        // With no current guest the uid passed on is null.
        loginPage = new ActivityDelegate(this, guest == null ? null : guest.uid);

        activity.setContentView(R.layout.netease_mpay__login_extra_bind);
        LoginConfig loginConfig = accountManager.configs().getLoginConfig();
        ViewGroup channels = (ViewGroup) activity.findViewById(R.id.netease_mpay__bind_channels);
        TabClickListener tabListener = new TabClickListener(loginPage);
        // Only channels the config enables get a tab, and Google and Facebook also need e-mail
        // binding on. With none enabled the list stays empty.
        if (LoginTypeChecker.isMobileBindEnabled(loginConfig)) {
            addTab(channels, tabListener, 1, AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 7));
        }
        // the e-mail kind of binding: to an account named by its e-mail address
        if (LoginTypeChecker.isEmailBindEnabled(loginConfig) && LoginTypeChecker.isGoogleEnabled(loginConfig)) {
            addTab(channels, tabListener, 4, AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 5));
        }
        if (LoginTypeChecker.isEmailBindEnabled(loginConfig) && LoginTypeChecker.isFacebookEnabled(loginConfig)) {
            addTab(channels, tabListener, 5, AccountTextUtils.getLoginChannelLabel(activity, loginConfig, 4));
        }
        // opened from the e-mail bind page, back returns to it
        View back = activity.findViewById(R.id.netease_mpay__login_back);
        // Mode 1 has no bind page beneath it, so back is hidden there.
        back.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        back.setOnClickListener(new CancelClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new ConfirmClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_with_other).setOnClickListener(new LogoutClickListener());
    }

    private void addTab(ViewGroup channels, TabClickListener tabListener, int type, String label) {
        Button tab = new Button(activity);
        tab.setText(label);
        tab.setTag(new TabTag(type));
        tab.setOnClickListener(tabListener);
        channels.addView(tab);
    }

    void loginByPhone() {
        Bundle args = LoginPrompt.toBundle(new LoginPrompt.MobileLoginPrompt(appId, accountName, config, null, true, null, null));
        // Every channel uses request code 1, and onActivityResult does not tell them apart.
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, "mobile_login", args), 1);
    }

    void loginByGoogle() {
        startBind("google_login");
    }

    void loginByFacebook() {
        startBind("facebook_login");
    }

    // "8" puts the Google and Facebook pages in bind mode
    private void startBind(String action) {
        Bundle args = new Bundle();
        args.putString("0", appId);
        args.putString("11", accountName);
        args.putSerializable("1", config);
        args.putBoolean("8", true);
        activity.startActivityForResult(MpayLoginActivity.getLaunchIntent(activity, action, args), 1);
    }

    /**
     * Result 0 carries the bound account under the login pages' keys; a failure's message is under
     * "11".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0 is the login pages' success code. It equals Activity.RESULT_CANCELED, so a page closed
        // without a result also arrives as 0 and is told apart only by its null data.
        if (resultCode == 0 && data != null) {
            if (mode == 1 && listener != null) {
                // Key "5" is the user type, 1 when absent.
                listener.onGuestBindSuccess(new User(data.getStringExtra("0"), data.getStringExtra("1"), data.getStringExtra("2"),
                        data.getIntExtra("5", 1), data.getStringExtra("3"), null, null));
            }
            // The result is passed on in every mode, so the opener gets the same data the login
            // page sent.
            activity.setResult(0, data);
            activity.finish();
        } else if (data != null && data.getStringExtra("11") != null) {
            new ConfirmDialog(activity).showMessage(data.getStringExtra("11"));
        }
    }

    // back is a cancel, as the back button is (BindLoginPage stays open on 2)
    @Override
    public boolean canGoBack() {
        activity.setResult(2);
        return super.canGoBack();
    }

    // logging out of an unbound guest loses it, so the user confirms first
    private class LogoutClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            new ConfirmDialog(activity).showConfirm(
                    AccountTextUtils.getGameNameFormatted(activity, appId, R.string.netease_mpay__login_bind_urs_warnning, 1),
                    activity.getString(R.string.netease_mpay__login_other_login), new LogoutDialogListener(ExtraBindLoginPage.this),
                    activity.getString(R.string.netease_mpay__cancel), null, true);
        }
    }

    /**
     * What the tabs and the logout act on: this page, and the uid of the guest it binds.
     */
    static class ActivityDelegate {
        final ExtraBindLoginPage page;
        final String accountName;

        ActivityDelegate(ExtraBindLoginPage page, String accountName) {
            this.page = page;
            this.accountName = accountName;
        }
    }

    static class TabTag {
        final int type;

        TabTag(int type) {
            this.type = type;
        }
    }
}

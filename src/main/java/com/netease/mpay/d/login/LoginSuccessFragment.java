/*
 * Shows the screen that follows a mobile login or registration and routes the user onward through
 * a LoginSuccessCallback. The caller sets callback (a LoginResult2) and listener before the
 * fragment is created. onCreate then reads the stored mobile account and login config for
 * callback.userName, onCreateView builds the message and buttons, and onResume takes over the host
 * activity's back and cancel controls. The click listeners in this package call back into listener
 * or proceedAfterLogin. proceedAfterLogin reloads the local account store to decide whether to
 * report a finished login or only end the flow.
 */
package com.netease.mpay.d.login;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.R;

public class LoginSuccessFragment extends BaseFragment {

    /**
     * Holder for the login outcome. securityEnabled sets both the return button's label and the
     * branch taken in proceedAfterLogin. registered selects the registration message and gates the
     * click report in MibaoClickListener.
     */
    public static class LoginResult2 {
        public String userName;
        public String sessionId;
        public String userId;
        public String email;
        public boolean registered;
        public GameInfoResponse.SwitchFlags realNameInfo;
        public boolean securityEnabled;

        public LoginResult2(String userName, String sessionId, String userId, String email, boolean registered, GameInfoResponse.SwitchFlags realNameInfo, boolean securityEnabled) {
            this.userName = userName;
            this.sessionId = sessionId;
            this.userId = userId;
            this.email = email;
            this.registered = registered;
            this.realNameInfo = realNameInfo;
            this.securityEnabled = securityEnabled;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface LoginSuccessCallback extends SecurityCenterCallback {

        void onLoginSuccess(String userName, String deviceId, String sessionId, String userId, int realnameState, String email, String ursSsn);

        void onSetSecurity(String ursSsn);

        void onReturnGame();
    }

    Activity activity;
    LoginSuccessCallback listener;
    /**
     * Login outcome; it must be set before onCreate, which reads userName and userId from it.
     */
    LoginResult2 callback;
    /**
     * Stored mobile account for callback.userId; it may be null, so both message builders use an
     * empty string in place of the number.
     */
    MobileAccount userInfo;
    /**
     * Login config loaded in onCreate; MibaoClickListener reads its feature flag and game id.
     */
    LoginConfig loginInfo;

    private Resources resources;
    private Button setSecurityButton;
    private Button returnGameButton;
    private TextView infoText;


    /**
     * Fills the single format slot of the given string resource with the mobile number, or with an
     * empty string when no account was found.
     */
    private String getFormattedString(int resId) {
        return String.format(resources.getString(resId), userInfo == null ? "" : userInfo.getMobile());
    }

    @Override
    public void setInteractive(boolean interactive) {
    }

    /**
     * With security disabled the user goes straight back to the game. Otherwise the device record
     * and this session's current account are reloaded. If either is missing, the uid is empty or
     * the account is unverified, the flow only ends through onDone; in every other case the stored
     * account's fields go to onLoginSuccess.
     */
    final void proceedAfterLogin() {
        if (!callback.securityEnabled) {
            listener.onReturnGame();
        } else {
            LocalAccountStore store = new LocalAccountStore(activity, callback.userName);
            DeviceInfo d = store.devices().load();
            UserInfo u = store.accounts().getCurrent(callback.sessionId);
            if (d == null || u == null || TextUtils.isEmpty(u.uid) || u.verified == false) {
                listener.onDone();
            } else {
                listener.onLoginSuccess(u.nickname, d.deviceId, u.sessionId, u.uid, u.realnameState, u.email, u.ursSsn);
            }
        }
    }

    /**
     * Ends the flow through onDone on every call and always returns true.
     */
    @Override
    public boolean isInteractive() {
        listener.onDone();
        return true;
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 together with result code 5 resumes the login path; any other result
        // returns false and is left to the caller.
        if (1 == requestCode && 5 == resultCode) {
            proceedAfterLogin();
            return true;
        }

        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        resources = activity.getResources();
        // The store is keyed by callback.userName, so a callback that is still null makes this
        // throw.
        LocalAccountStore store = new LocalAccountStore(activity, callback.userName);
        userInfo = store.accounts().findMobileAccount(callback.userId);

        loginInfo = store.configs().getLoginConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.netease_mpay__login_mobile_login_success, container, false);

        activity = getActivity();
        // Without a live activity or a listener there is nothing to route clicks to, so no view is
        // returned even though the layout was inflated.
        if (activity == null || activity.isFinishing() || listener == null) {
            return null;
        }
        infoText = (TextView) contentView.findViewById(R.id.netease_mpay__login_mobile_login_ok_info);
        setSecurityButton = (Button) contentView.findViewById(R.id.netease_mpay__login_set_security);
        returnGameButton = (Button) contentView.findViewById(R.id.netease_mpay__login_return_game);

        // The label follows securityEnabled, matching the two branches of proceedAfterLogin.
        returnGameButton.setText(callback.securityEnabled ? R.string.netease_mpay__login : R.string.netease_mpay__login_skip_security);

        // A new registration gets the registration message, filled with a channel label that
        // AccountTextUtils derives from the config and the value 7, plus the mobile number. A
        // returning user gets the login message with only the number.
        if (callback.registered) {
            LocalAccountStore store = new LocalAccountStore(activity, callback.userName);
            LoginConfig config = store.configs().getLoginConfig();
            String msg = AccountTextUtils.getLoginChannelLabel(activity, config, 7);
            infoText.setText(Html.fromHtml(String.format(activity.getString(R.string.netease_mpay__login_mobile_regist_success), msg, userInfo == null ? "" : userInfo.getMobile())));
        } else {
            infoText.setText(Html.fromHtml(getFormattedString(R.string.netease_mpay__login_mobile_login_success)));
        }

        setSecurityButton.setOnClickListener(new MibaoClickListener(this));
        returnGameButton.setOnClickListener(new LoginClickListener(this));
        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These views belong to the host activity, and the other fragments here set their own
        // state and listeners on them. For that reason back is hidden and cancel is rebound on
        // every resume.
        activity.findViewById(R.id.netease_mpay__login_back).setVisibility(View.GONE);
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelLoginClickListener(this));
    }

}

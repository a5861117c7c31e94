/*
 * Collects an SMS captcha for a mobile number and logs in with it. Creating the view shows the
 * formatted number, binds the helper listeners, and at once sends the first code request while a
 * countdown runs. When the countdown ends or a send fails, a resend link takes its place. Login
 * needs a non-blank captcha and a checked rule box, then starts a ThirdPartyLoginTask whose
 * outcome LoginTaskCallback passes to the listener. The helper classes in this package read and
 * write the package-private fields directly.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.server.response.GameInfoResponse.SwitchFlags;
import com.netease.mpay.task.SmsSendTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.TextHelper;

import java.util.ArrayList;

/**
 * 短信验证码输入模块
 */
public class SmsCaptchaFragment extends BaseFragment {

    /**
     * onLocked and onFrozen receive the mobile number after a failed send, or the account name
     * after a failed login.
     */
    public interface Listener extends SecurityCenterCallback {
        void onLocked(String name);

        void onFrozen(String name);

        void onNeedVerify(String token, int passwordFlag, int emailFlag, String mobileTip, int realnameFlag);

        void onRuleLinkClicked(SecurityCenterTarget target);

        void onLoginSuccess(String name, String token, SwitchFlags verifyInfo, ArrayList accounts);

        void onRelatedLoginSuccess(String name, String token, SwitchFlags verifyInfo, ArrayList accounts);

        void onSmsLoginRequired(String appId, String mobile, String userId, String token, String ursToken, String ursSsn);
    }

    /**
     * isNewAccount is passed through to both ThirdPartyLoginTask calls made here.
     */
    public static class LoginParams {
        public String appId;
        public String productId;
        public String mobile;
        public boolean isNewAccount;

        public LoginParams(String appId, String productId, String mobile, boolean isNewAccount) {
            this.appId = appId;
            this.productId = productId;
            this.mobile = mobile;
            this.isNewAccount = isNewAccount;
        }
    }

    @Override
    public void setInteractive(boolean interactive) {

    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    /**
     * Only request code 1 with result 5 is handled, and it counts as handled even when no name
     * came back. With a name, the stored account of that name is logged in through the same
     * loginListener as a captcha login.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        if (1 == requestCode) {
            if (5 == resultCode) {
                String name = null;
                if (data != null) {
                    name = data.getStringExtra("16");
                }
                if (name != null) {
                    LocalAccountStore store = new LocalAccountStore(activity, params.appId);
                    final MobileAccount account = store.accounts().findMobileAccount(name);
                    new ThirdPartyLoginTask(activity, params.appId, params.productId,
                            new ThirdPartyLoginTask.ExistingAccountHolder(account), params.isNewAccount, loginListener).execute();
                }
                handled = true;
            }
        }
        return handled;
    }

    Activity activity;
    Resources resources;
    EditText captchaInput;
    private TextView countdownView;
    private ActivityFinisher.CountdownTimer countdownTimer;
    private TextView resendView;

    private CheckBox ruleCheckBox;
    Button loginButton;

    private LocalAccountStore accountStore;
    LoginParams params;
    Listener listener;
    /**
     * Read once in onCreate; the helper classes check reportEnabled and use productId from it for
     * every report.
     */
    LoginConfig loginConfig;
    /**
     * Set by CaptchaTextWatcher once the first non-blank input has been reported, and reset to
     * false in onCreate.
     */
    boolean autoSmsSent;

    public SmsCaptchaFragment() {
    }

    public SmsCaptchaFragment(LoginParams params, Listener listener) {
        this.params = params;
        this.listener = listener;
    }

    /**
     * Must run before onCreateView, which uses resources and, through the helpers, loginConfig.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();
        resources = activity.getResources();

        accountStore = new LocalAccountStore(activity, params.appId);
        loginConfig = accountStore.configs().getLoginConfig();

        autoSmsSent = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated before the activity check. When the check fails, the view is
        // dropped and null returned, leaving the view fields unset.
        View v = inflater.inflate(R.layout.netease_mpay__login_mobile_login_sms_captcha, container, false);

        activity = getActivity();
        if (activity == null || activity.isFinishing() || listener == null) {
            return null;
        }

        captchaInput = (EditText) v.findViewById(R.id.netease_mpay__login_captcha);

        resendView = (TextView) v.findViewById(R.id.netease_mpay__login_get_captcha);
        countdownView = (TextView) v.findViewById(R.id.netease_mpay__login_captcha_countdown);
        loginButton = (Button) v.findViewById(R.id.netease_mpay__login_login);
        ruleCheckBox = (CheckBox) v.findViewById(R.id.netease_mpay__login_confirm_mobile_rule);
        // The rule box starts checked, so doLogin's rule check passes unless the user unticks it.
        ruleCheckBox.setChecked(true);

        initRuleText(v);

        // The button stays disabled until CaptchaTextWatcher sees non-blank input.
        ActivityFinisher.setButtonEnabled(loginButton, false);

        captchaInput.addTextChangedListener(new CaptchaTextWatcher(this));

        // The timer, built with arguments 60 and 1, must exist before showResendButton and
        // requestCaptcha below call stop and start on it.
        countdownTimer = new ActivityFinisher.CountdownTimer(countdownView, 60, 1, new CountdownCallback(this));

        TextView mobileInfo = (TextView) v.findViewById(R.id.netease_mpay__login_mobile_info);
        mobileInfo.setText(String.format(resources.getString(R.string.netease_mpay__login_mobile_register_verify_number), AccountTextUtils.formatDisplayAccount(params.mobile)));

        // showResendButton sets the resend link's text and handler first, then requestCaptcha
        // hides the link and shows the countdown, so the link is ready when the countdown ends.
        showResendButton();
        // true marks this as the automatic first send, which CodeSendCallback reports as get_code
        // on success.
        requestCaptcha(true);

        loginButton.setOnClickListener(new LoginClick());

        captchaInput.setOnEditorActionListener(new EditorActionHandler(this));

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The back and cancel buttons belong to the activity layout, so they are rebound on each
        // resume to this fragment's handlers.
        activity.findViewById(R.id.netease_mpay__login_back).setOnClickListener(new BackClick(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelClick(this));
    }

    private void initRuleText(View rootView) {
        TextHelper.setClickableText((TextView) rootView.findViewById(R.id.netease_mpay__login_mobile_rule),
                resources.getString(R.string.netease_mpay__login_mobile_rule),
                resources.getString(R.string.netease_mpay__login_mobile_rule_service),
                new ServiceRuleClick(this),
                resources.getString(R.string.netease_mpay__login_mobile_rule_privacy),
                new PrivacyRuleClick(this));
    }


    /**
     * Used by CodeSendCallback when the server answers without success. It stops the countdown,
     * shows the resend link, then opens a CaptchaDialog with the server's title and message;
     * unlike showResendButton, it does not reset the link's text or handler.
     */
    void sendLogin(String mobile, String title, String message) {
        resendView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        countdownTimer.stop();

        new CaptchaDialog(activity, mobile, title, message).show();
    }

    /**
     * Called on view creation, when the countdown ends and after a failed send; it stops the timer
     * before showing the link.
     */
    final void showResendButton() {
        resendView.setVisibility(View.VISIBLE);
        countdownView.setVisibility(View.GONE);
        countdownTimer.stop();

        resendView.setText(resources.getString(R.string.netease_mpay__login_get_captcha_again));
        resendView.setOnClickListener(new ResendClick(this));
    }

    /**
     * The countdown starts before the request, so the resend link stays hidden while the task
     * runs; CodeSendCallback restores it on error.
     */
    final void requestCaptcha(boolean autoSend) {
        showCountdown();
        new SmsSendTask(activity, params.appId, params.productId,
                params.mobile, autoSend, new CodeSendCallback(this, autoSend)).execute();
    }

    private void showCountdown() {
        resendView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownTimer.start();
    }

    /**
     * Reached from the login button and the keyboard action. The checks run in this order, so an
     * empty captcha is reported before an unticked rule box; for example, input of two spaces
     * trims to empty and shows the sms-empty message without starting a task.
     */
    final void doLogin() {
        String captcha = captchaInput.getText().toString().trim();
        if (captcha.equals("")) {
            listener.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_sms_empty));
            return;
        }
        if (!ruleCheckBox.isChecked()) {
            listener.onNavigate(resources.getString(R.string.netease_mpay__login_login_no_confirm_rules));
            return;
        }
        // WeiboRegisterHolder carries the number and the trimmed captcha.
        new ThirdPartyLoginTask(activity, params.appId, params.productId, new ThirdPartyLoginTask.WeiboRegisterHolder(params.mobile, captcha), params.isNewAccount, loginListener).execute();
    }

    /**
     * This one callback serves both the captcha login and the login started from
     * handleActivityResult.
     */
    private ThirdPartyLoginTask.ThirdPartyCallback loginListener = new LoginTaskCallback(this);

    private class LoginClick extends ActivityFinisher.SafeClickListener {

        @Override
        protected void onSafeClick(View v) {
            // The keyboard is hidden only for button clicks; the IME path goes straight to
            // doLogin.
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());
            doLogin();
        }
    }

    /**
     * For instances built with the no-argument constructor; it must be called before onCreate,
     * which reads params.appId.
     */
    public void setParams(LoginParams params, Listener listener) {
        this.params = params;
        this.listener = listener;
    }

}

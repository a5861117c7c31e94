/*
 * Hosts the mobile-number login screen with two modes, SMS code and password, shown as tab pairs
 * and layouts that switchLoginMode toggles. onCreate builds the gesture detector and resources.
 * onCreateView then inflates the layout, initViews finds the widgets, and bindListeners wires them
 * and either sends a first SMS code or opens password mode. Login buttons, editor actions and
 * activity results launch ThirdPartyLoginTask with one shared PasswordLoginCallback, while
 * SmsSendTask reports through SmsLoginCallback; both callbacks and the small listener classes
 * reach back into the package-private fields here. Outcomes leave through the LoginListener
 * supplied by the constructor or setArguments.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.task.SmsSendTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class MobileLoginFragment extends BaseFragment {

    /**
     * Outward callbacks for login outcomes; onNavigate, used for messages throughout, comes from
     * the inherited SecurityCenterCallback.
     */
    public interface LoginListener extends SecurityCenterCallback {

        void onLoginSuccess(String userName, String token, GameInfoResponse.SwitchFlags flags, ArrayList<String> realNameVerifyInfo);

        void onVerifyRequired(String userName, String token, GameInfoResponse.SwitchFlags flags, ArrayList<String> realNameVerifyInfo);

        void onMobileFrozen(String mobile);

        void onMobileLocked(String mobile);

        void onSmsVerifyFailed(String mobile);

        void onAccountStatus(String userName, int needSetPassword, int needSetEmail, String loginMobile, int requireMobilePropmt);

        void onAction(SecurityCenterCallback.SecurityCenterTarget target);

        void onLoginResult(String appUserId, String ydUserId, String sessionId, String extraNative, String yidunToken, String signGame);
    }

    /**
     * Inputs for one login attempt: account and password go unchanged to every task, mobile is the
     * number shown and verified, verifyRequired goes to the login tasks, and passwordMode picks
     * the first mode bindListeners shows.
     */
    public static class LoginArgs {

        public String account;
        public String password;
        public String mobile;
        public boolean verifyRequired;
        public boolean passwordMode;

        public LoginArgs(String account,
                         String password,
                         String mobile,
                         boolean verifyRequired,
                         boolean passwordMode) {
            this.account = account;
            this.password = password;
            this.mobile = mobile;
            this.verifyRequired = verifyRequired;
            this.passwordMode = passwordMode;
        }
    }

    /**
     * Refreshed from getActivity() in both onCreate and onCreateView; tasks, the captcha dialog
     * and keyboard hiding all use it.
     */
    private Activity activity;
    // sms layout
    private TextView smsActiveTab;
    private TextView smsInactiveTab;
    private LinearLayout smsLayout;
    private TextView captchaCountdown;
    private TextView getCaptchaButton;
    /**
     * Drives captchaCountdown; showCountdown starts it, and it is stopped whenever the get-captcha
     * button is shown again.
     */
    private ActivityFinisher.CountdownTimer captchaTimer;
    // password layout
    private TextView passwordActiveTab;
    private TextView passwordInactiveTab;
    private LinearLayout passwordLayout;
    /**
     * Package-private, like loginArgs and resources, so the separate listener and callback classes
     * can use it; onCreateView returns null while it is unset.
     */
    LoginListener loginListener;
    LoginArgs loginArgs;
    Resources resources;

    /**
     * Each inner click listener passes a fixed SecurityCenterTarget to onAction, so what a tap
     * requests depends only on the view it is bound to.
     */
    private class ChangeMobileClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            MobileLoginFragment.this.loginListener.onAction(SecurityCenterCallback.SecurityCenterTarget.CHANGE_ACCOUNT);
        }
    }

    private class SecurityCenterClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            MobileLoginFragment.this.loginListener.onAction(SecurityCenterCallback.SecurityCenterTarget.SECURITY_CENTER);
        }
    }

    // sms layout
    EditText captchaInput;
    Button smsLoginButton;
    // password layout
    EditText passwordInput;
    ImageView passwordClearIcon;
    Button passwordLoginButton;

    // common
    ThirdPartyLoginTask.ThirdPartyCallback loginCallback = new PasswordLoginCallback(this);
    /**
     * Created in onCreate and fed by GestureTouchListener; it must exist before onCreateView
     * attaches that listener.
     */
    GestureDetector gestureDetector;

    /**
     * Leaves loginArgs and loginListener null; setArguments must fill them before onCreateView,
     * which otherwise returns no view.
     */
    public MobileLoginFragment() {
    }

    public MobileLoginFragment(LoginArgs args, LoginListener loginListener) {
        loginArgs = args;
        this.loginListener = loginListener;
    }

    /**
     * True only for a non-null field whose text is not blank after trimming; for example " 12 "
     * counts and "   " does not.
     */
    boolean hasText(EditText editText) {
        return editText != null && !editText.getText().toString().trim().equals("");
    }

    /**
     * Runs on every switch into password mode; addTextChangedListener adds a watcher each time,
     * while the focus and click setters replace the previous listener. The last call syncs the
     * clear icon with the current text and focus.
     */
    private void bindPasswordListeners() {
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordClearIcon.setOnClickListener(new ClearPasswordListener(this));
        updateClearIcon(passwordInput, passwordClearIcon);
    }

    /**
     * Does nothing once the activity is gone or finishing. Otherwise it wires tabs, buttons and
     * editor actions, then sets the opening mode; SMS mode relies on the layout's initial
     * visibilities, since switchLoginMode is not called for it.
     */
    private void bindListeners() {
        if (activity == null || activity.isFinishing()) {
            return;
        }

        passwordInactiveTab.setOnClickListener(new ShowPasswordClickListener(this));

        smsInactiveTab.setOnClickListener(new ShowSmsClickListener(this));

        smsLoginButton.setOnClickListener(new SmsLoginClickListener());

        captchaInput.setOnEditorActionListener(new SmsEditorActionListener(this));

        // password layout
        passwordLoginButton.setOnClickListener(new PasswordLoginClickListener());

        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener(this));

        // In SMS mode the button is labelled for resending, but sendCaptcha hides it at once
        // behind the countdown and sends with verifyRequired true. In password mode the first-time
        // label shows until a code is requested.
        showGetCaptchaButton(!loginArgs.passwordMode);
        if (!loginArgs.passwordMode) {
            sendCaptcha(true);
        } else {
            switchLoginMode(false);
        }
    }

    /**
     * Must run before bindListeners, which uses every widget found here. The security center view
     * is required, while the change-mobile view is optional and skipped when absent. Both login
     * buttons start enabled only if their fields already hold non-blank text, and the timer is
     * built on captchaCountdown with CountdownFinishListener restoring the button.
     */
    private void initViews(View root) {
        // sms layout
        smsActiveTab = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_login_sms_active);
        smsInactiveTab = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_login_sms_inactive);
        smsLayout = (LinearLayout) root.findViewById(R.id.netease_mpay__login_sms);
        // password layout
        passwordActiveTab = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_login_password_active);
        passwordInactiveTab = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_login_password_inactive);
        passwordLayout = (LinearLayout) root.findViewById(R.id.netease_mpay__login_password);
        // security center
        root.findViewById(R.id.netease_mpay__login_security_center)
                .setOnClickListener(new SecurityCenterClickListener());

        // change mobile
        LinearLayout changeMobileLayout = (LinearLayout) root.findViewById(R.id.netease_mpay__login_change_mobile);
        if (null != changeMobileLayout) {
            changeMobileLayout.setOnClickListener(new ChangeMobileClickListener());
        }

        // sms layout
        captchaInput = (EditText) root.findViewById(R.id.netease_mpay__login_captcha);
        getCaptchaButton = (TextView) root.findViewById(R.id.netease_mpay__login_get_captcha);
        captchaCountdown = (TextView) root.findViewById(R.id.netease_mpay__login_captcha_countdown);
        smsLoginButton = (Button) root.findViewById(R.id.netease_mpay__login_sms_login);
        ActivityFinisher.setButtonEnabled(smsLoginButton, hasText(captchaInput));
        captchaInput.addTextChangedListener(new SmsInputWatcher(this));
        captchaTimer = new ActivityFinisher.CountdownTimer(captchaCountdown, 60, 1, new CountdownFinishListener(this));

        TextView mobileInfo = (TextView) root.findViewById(R.id.netease_mpay__login_mobile_info);
        // The verify-number string is a format pattern, filled with the mobile as AccountTextUtils
        // formats it for display.
        mobileInfo.setText(String.format(resources.getString(R.string.netease_mpay__login_mobile_login_verify_number), AccountTextUtils.formatDisplayAccount(loginArgs.mobile)));

        // password layout
        passwordInput = (EditText) root.findViewById(R.id.netease_mpay__login_password_text);
        passwordClearIcon = (ImageView) root.findViewById(R.id.netease_mpay__login_password_deletion);
        passwordLoginButton = (Button) root.findViewById(R.id.netease_mpay__login_password_login);
        ActivityFinisher.setButtonEnabled(passwordLoginButton, hasText(passwordInput));
    }

    /**
     * The icon shows only when the field is non-empty and focused; the text is not trimmed, so
     * spaces alone still show it.
     */
    void updateClearIcon(EditText editText, ImageView clearIcon) {
        if (editText.getText().toString().equals("") || !editText.isFocused()) {
            clearIcon.setVisibility(View.GONE);
        } else {
            clearIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by SmsLoginCallback when a send is not accepted. It ends the countdown and brings
     * back the get-captcha button without relabelling it, then opens a CaptchaDialog built from
     * the three strings.
     */
    void startVerify(String prefix, String characters, String tip) {
        getCaptchaButton.setVisibility(View.VISIBLE);
        captchaCountdown.setVisibility(View.GONE);
        captchaTimer.stop();

        CaptchaDialog dialog = new CaptchaDialog(activity, prefix, characters, tip);
        dialog.show();
    }

    /**
     * Hides the soft keyboard for the tapped view before logging in, which the editor-action path
     * does not do.
     */
    private class SmsLoginClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());
            loginWithSms();
        }
    }

    private class PasswordLoginClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());
            loginWithPassword();
        }
    }

    /**
     * The tab pairs are exclusive: one mode's active tab and layout are visible exactly when the
     * other mode's inactive tab is. Password listeners are rebound on each switch to password
     * mode, while SMS-side listeners are bound once in bindListeners.
     */
    final void switchLoginMode(boolean toSms) {
        smsActiveTab.setVisibility(toSms ? View.VISIBLE : View.GONE);
        smsInactiveTab.setVisibility(toSms ? View.GONE : View.VISIBLE);
        smsLayout.setVisibility(toSms ? View.VISIBLE : View.GONE);

        passwordActiveTab.setVisibility(toSms ? View.GONE : View.VISIBLE);
        passwordInactiveTab.setVisibility(toSms ? View.VISIBLE : View.GONE);
        passwordLayout.setVisibility(toSms ? View.GONE : View.VISIBLE);

        if (!toSms) {
            bindPasswordListeners();
        }
    }

    /**
     * Hides the button and starts the timer; CountdownFinishListener later reverses this through
     * showGetCaptchaButton(true).
     */
    private void showCountdown() {
        getCaptchaButton.setVisibility(View.GONE);
        captchaCountdown.setVisibility(View.VISIBLE);
        captchaTimer.start();
    }

    /**
     * Shared exit from a countdown: it stops the timer, picks the first-time or resend label, and
     * attaches a new ResendCaptchaListener, so a tap on the button always requests with
     * verifyRequired false.
     */
    final void showGetCaptchaButton(boolean resend) {
        getCaptchaButton.setVisibility(View.VISIBLE);
        captchaCountdown.setVisibility(View.GONE);
        captchaTimer.stop();
        getCaptchaButton.setText(resend ? resources.getString(R.string.netease_mpay__login_get_captcha_again) : resources.getString(R.string.netease_mpay__login_get_captcha));
        getCaptchaButton.setOnClickListener(new ResendCaptchaListener(this));
    }

    /**
     * The countdown starts before the task launches, so the button stays hidden while the request
     * runs. SmsLoginCallback brings it back through showGetCaptchaButton on errors other than
     * frozen or locked, or through startVerify.
     */
    final void sendCaptcha(boolean verifyRequired) {
        showCountdown();
        SmsSendTask task = new SmsSendTask(activity, loginArgs.account, loginArgs.password, loginArgs.mobile, verifyRequired,
                new SmsLoginCallback(this));
        task.launch();
    }

    /**
     * A code that is blank after trimming only shows the empty-code message. Otherwise the trimmed
     * code and the mobile go to ThirdPartyLoginTask in a WeiboRegisterHolder, with
     * loginArgs.verifyRequired.
     */
    final void loginWithSms() {
        String captcha = captchaInput.getText().toString().trim();
        if (captcha.equals("")) {
            loginListener.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_sms_empty));
            return;
        }

        ThirdPartyLoginTask mis = new ThirdPartyLoginTask(activity, loginArgs.account, loginArgs.password,
                new ThirdPartyLoginTask.WeiboRegisterHolder(loginArgs.mobile, captcha),
                loginArgs.verifyRequired, loginCallback);
        mis.launch();
    }

    /**
     * The password is not trimmed, so only a truly empty field is rejected; " " is sent as it is
     * inside a WeiboBindHolder.
     */
    final void loginWithPassword() {
        String password = passwordInput.getText().toString();
        if (password.equals("")) {
            loginListener.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_password_empty));
            return;
        }

        ThirdPartyLoginTask mis = new ThirdPartyLoginTask(activity, loginArgs.account, loginArgs.password,
                new ThirdPartyLoginTask.WeiboBindHolder(loginArgs.mobile, password),
                loginArgs.verifyRequired, loginCallback);
        mis.launch();
    }

    /**
     * Replaces both values used by every later view build and task; call it before the view is
     * created, since the no-argument constructor leaves them null.
     */
    public void setArguments(LoginArgs args, LoginListener loginListener) {
        this.loginArgs = args;
        this.loginListener = loginListener;
    }

    @Override
    public void setInteractive(boolean interactive) {
        // Empty implementation.
    }

    @Override
    public boolean isInteractive() {
        loginListener.onDone();
        return true;
    }

    /**
     * Consumes only request code 1 with result code 5, and returns true even when no id arrives;
     * any other pair returns false, leaving the result unhandled. With an id, it looks up the
     * mobile account in the store opened for loginArgs.account and logs in through an
     * ExistingAccountHolder, reporting to the shared callback.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (1 == requestCode && 5 == resultCode) {
            String appId = null;
            if (data != null) {
                appId = data.getStringExtra("16");
            }
            if (null != appId) {
                LocalAccountStore filterStore = new LocalAccountStore(activity, loginArgs.account);
                MobileAccount account = filterStore.accounts().findMobileAccount(appId);
                ThirdPartyLoginTask task = new ThirdPartyLoginTask(activity, loginArgs.account, loginArgs.password,
                        new ThirdPartyLoginTask.ExistingAccountHolder(account), loginArgs.verifyRequired, loginCallback);
                task.launch();
            }
            return true;
        }
        return false;
    }

    /**
     * onDown returns true so the touch listener claims the down event and the root view keeps
     * receiving the rest of the gesture.
     */
    class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent event) {
            return true;
        }

        /**
         * Measures from the gesture's start e1 to the current point e2. A vertical drift over 30
         * cancels the swipe. Otherwise a leftward move over 60 opens SMS mode and a rightward one
         * opens password mode. For example, a start at x=200 and current x=130, with y differing
         * by 10, is a leftward 70, so SMS mode is shown.
         */
        private boolean onSwipe(MotionEvent e1, MotionEvent e2) {
            // We only detect horizontal swipe gestures.
            if (Math.abs(e1.getY() - e2.getY()) > 30) {
                return false;
            }
            if (e1.getX() - e2.getX() > 60) {
                switchLoginMode(true);
                return true;
            }
            if (e2.getX() - e1.getX() > 60) {
                switchLoginMode(false);
                return true;
            }
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return onSwipe(e1, e2);
        }

        /**
         * Checking on scroll as well as fling lets a slow drag switch modes before the finger
         * lifts.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            return onSwipe(e1, e2);
        }
    }

    /**
     * Runs before onCreateView, so gestureDetector and resources are ready when initViews formats
     * text and the touch listener is attached; the detector uses the application context.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        gestureDetector = new GestureDetector(activity.getApplicationContext(), new SwipeGestureListener());
        resources = activity.getResources();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated before the checks, but a finishing activity or an unset listener
        // returns null, so no widgets or tasks are set up.
        View root = inflater.inflate(R.layout.netease_mpay__login_mobile_login_sms_or_password, container, false);
        activity = getActivity();
        if (activity == null || activity.isFinishing() || loginListener == null) {
            return null;
        }

        root.setOnTouchListener(new GestureTouchListener(this));

        // initViews must come before bindListeners, which reads the widgets and may send the first
        // SMS code.
        initViews(root);

        bindListeners();

        return root;
    }

    /**
     * The back and cancel buttons belong to the activity, not this layout, so their handlers are
     * reattached on every resume to point at this fragment.
     */
    @Override
    public void onResume() {
        super.onResume();
        activity.findViewById(R.id.netease_mpay__login_back)
                .setOnClickListener(new BackClickListener2(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login)
                .setOnClickListener(new CancelClickListener2(this));
    }
}

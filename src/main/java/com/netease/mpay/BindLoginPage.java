/*
 * Login screen that binds a guest to an email account. It reads the game id, user type, source
 * type and a callback id from the launching intent. It looks up an AuthenticationCallback in
 * LoginManager and finishes with result 0 if there is none. onPostCreate runs initViews and then
 * bindListeners, and onConfigChanged does the same when the orientation flips. The bind button
 * checks the input and starts an OpenIdLoginTask. Both finishBinding and child-screen results with
 * request code 1 or 3 end in handleBindResult, which reports a User to the callback and finishes
 * the activity.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.google.PlatformUtils;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.OpenIdLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.AutoCompleteHelper;

/**
 Bind登录页面
 */
public class BindLoginPage extends UrsInputPage {
    /**
     * Key into LoginManager.authTaskHolder, read from extra "3". The default -1 means no key was
     * supplied, so no callback is looked up.
     */
    long callbackId;
    AuthenticationCallback callback;

    /**
     * Created only when a callback was found. bindListeners reads the login config from it.
     */
    LocalAccountStore accountManager;

    Button bindButton;
    ListView ursListView;

    /**
     * Current account for userType. finishBinding copies its level into the result under "4", so
     * it must have been loaded by initViews.
     */
    UserInfo userInfo;

    private ConfirmDialog dialogHelper;

    private Resources resources;
    /**
     * Orientation recorded at the last initViews. onConfigChanged compares against it to decide
     * whether to rebuild the layout.
     */
    private boolean landscape = false;
    /**
     * Read from extra "2" with default 1. A value of 1 hides the back button and any other value
     * shows it.
     */
    private int sourceType = 1;

    private LinearLayout registerUrsLayout;
    private LinearLayout bindOthersLayout;
    private LinearLayout forgetPasswordLayout;
    private ImageView backButton;

    /**
     * Dropdown watcher, kept so onConfigChanged can remove it and add it back as dropdown
     * availability changes.
     */
    private TextWatcher ursWatcher;

    public BindLoginPage(FragmentActivity activity) {
        super(activity);
    }

    /**
     * Passes the current elapsedRealtime as the start and the countdown length to
     * DropdownPollTask. The task object is not stored on the page.
     */
    private void startCountdown(long countDown) {
        long begin = SystemClock.elapsedRealtime();
        new DropdownPollTask(this, begin, countDown);
    }

    /**
     * A null intent only sets the result and finishes. Otherwise the callback gets a User built
     * from extras "0" to "3" and "5" before the activity sets its result and finishes.
     */
    private void handleBindResult(Intent data, int resultCode) {
        if (data == null) {
            activity.setResult(resultCode);
            activity.finish();
        } else {
            String ursSsn = data.getStringExtra("0");
            String ursID = data.getStringExtra("1");
            String token = data.getStringExtra("2");
            String transReceiptData = data.getStringExtra("3");
            // finishBinding never puts "5", so on that path the provider id is always the default
            // 1.
            int loginProviderId = data.getIntExtra("5", 1);
            if (callback != null) {
                callback.onGuestBindSuccess(new User(ursSsn, ursID, token, loginProviderId, transReceiptData, null, null));
            }
            activity.setResult(resultCode);
            activity.finish();
        }

    }

    /**
     * Shows the clear icon only for a focused, non-empty field. For example, an empty focused
     * field or a filled field without focus gets GONE.
     */
    void updateClearButton(EditText input, ImageView clearButton) {
        String number = input.getText().toString();
        if (number.equals("") || !input.isFocused()) {
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Records nickname and avatar through AuthRecorder, then packs SSN, user id, token, optional
     * extra info and level into an intent. It reuses handleBindResult with result 0, the same path
     * as a successful child screen.
     */
    void finishBinding(UserInfoResponse response, String ursSsn) {
        new AuthRecorder(activity, gameId, response.userId, response.loginType, userType).record(response.nickname, response.avatar);
        Intent intent = new Intent();
        Bundle b = new Bundle();
        b.putString("0", ursSsn);
        b.putString("1", response.userId);
        b.putString("2", response.token);
        if (response.extraInfo != null) {
            b.putString("3", response.extraInfo);
        }
        b.putString("4", userInfo.level);
        intent.putExtras(b);
        handleBindResult(intent, 0);
    }

    void showError(String error, int duration) {
        dialogHelper.showMessage(error);
    }

    /**
     * A null value clears the field. Other text is set only when it differs from the current text,
     * which avoids firing the text watchers for no change. The clear button is then refreshed, and
     * a delayed check is scheduled if doCheck is set.
     */
    void setUrsText(String ursText, boolean doCheck) {
        if (ursText == null) {
            ursInput.setText("");
        } else {
            String number = ursInput.getText().toString();
            if (!number.equals(ursText)) {
                ursInput.setText(ursText);
            }
        }
        updateUrsClearButton();

        if (doCheck) {
            delayedLoginCheck();
        }
    }

    /**
     * Must run before bindListeners, which uses the view fields and accountManager set here. The
     * orientation is stored first so onConfigChanged can detect a flip.
     */
    private void initViews() {
        landscape = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        activity.setContentView(R.layout.netease_mpay__login_bind_urs_login);

        ursInput = (AutoCompleteTextView) activity.findViewById(R.id.netease_mpay__login_urs);
        passwordInput = (EditText) activity.findViewById(R.id.netease_mpay__login_password);
        ursClearButton = (ImageView) activity.findViewById(R.id.netease_mpay__login_urs_deletion);
        passwordClearButton = (ImageView) activity.findViewById(R.id.netease_mpay__login_password_deletion);
        bindButton = (Button) activity.findViewById(R.id.netease_mpay__login_bind);

        registerUrsLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_urs_regist_urs);
        bindOthersLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_bind_others);
        forgetPasswordLayout = (LinearLayout) activity.findViewById(R.id.netease_mpay__login_forget_password);
        backButton = (ImageView) activity.findViewById(R.id.netease_mpay__login_back);

        resources = activity.getResources();
        dialogHelper = new ConfirmDialog(activity);
        ursListView = (ListView) activity.findViewById(R.id.netease_mpay__login_urs_list);

        Intent intent = activity.getIntent();
        config = (MpayConfig) intent.getSerializableExtra("1");
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        gameId = intent.getStringExtra("0");
        userType = intent.getStringExtra("user_type");
        sourceType = intent.getIntExtra("2", 1);
        callbackId = intent.getLongExtra("3", -1);
        // -1 is the getLongExtra default, meaning extra "3" was absent.
        if (callbackId == -1) {
            callback = null;
        } else {
            LoginManager lm = LoginManager.getInstance();
            callback = (AuthenticationCallback) lm.authTaskHolder.get(callbackId);
        }
        TextView warnningTextView = (TextView) activity.findViewById(R.id.netease_mpay__bind_warning);
        if (warnningTextView != null) {
            String str = AccountTextUtils.getGameNameFormatted(activity, gameId, R.string.netease_mpay__login_bind_urs_warnning, 1);
            warnningTextView.setText(str);
        }
        if (ursInput != null) {
            ursInput.setHint(AccountTextUtils.getFormattedAccountString(activity, gameId, R.string.netease_mpay__login_input_urs, 1));
        }
        // Without a callback the page finishes with result 0 and accountManager stays null.
        if (callback == null) {
            activity.setResult(0);
            activity.finish();
        } else {
            accountManager = new LocalAccountStore(activity, gameId);
            userInfo = accountManager.accounts().getCurrent(userType);
        }
    }

    /**
     * Wires input, button and link listeners to the views found by initViews. It returns early
     * when isDestroyed() is true.
     */
    private void bindListeners() {
        if (isDestroyed()) {
            return;
        }

        setupUrsListeners();
        setupPasswordListeners();

        LoginClickListener onLoginClickListener = new LoginClickListener();
        // The enabled state is taken from isInputValid when the listeners are bound.
        ActivityFinisher.setButtonEnabled(bindButton, isInputValid());
        bindButton.setOnClickListener(onLoginClickListener);

        registerUrsLayout.setOnClickListener(new BindRegistClickListener(this));
        forgetPasswordLayout.setOnClickListener(new RetakePasswordClickListener(this));
        LoginConfig config = accountManager.configs().getLoginConfig();
        // The bind-others link appears only when mobile or email binding is enabled in the login
        // config and PlatformUtils.isDomesticSim returns true. Otherwise it is hidden and gets no
        // listener.
        if ((LoginTypeChecker.isMobileBindEnabled(config) || LoginTypeChecker.isEmailBindEnabled(config)) && PlatformUtils.isDomesticSim(activity)) {
            bindOthersLayout.setVisibility(View.VISIBLE);
            bindOthersLayout.setOnClickListener(new BindOthersClickListener(this));
        } else {
            bindOthersLayout.setVisibility(View.GONE);
        }
        backButton.setOnClickListener(new CancelClickListener3(this));
        if (sourceType == 1) {
            backButton.setVisibility(View.GONE);
        } else {
            backButton.setVisibility(View.VISIBLE);
        }
        updateUrsClearButton();
        updateClearButton(passwordInput, passwordClearButton);
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new BindCancelClickListener(this));
    }

    final boolean isInputValid() {
        String ursText = ursInput == null ? "" : ursInput.getText().toString().trim();
        String pwdText = passwordInput == null ? "" : passwordInput.getText().toString().trim();
        return !(ursText.equals("") || pwdText.equals(""));
    }

    private void setupUrsListeners() {
        // If the dropdown is disabled the watcher is removed from ursInput straight away.
        // onConfigChanged checks this again later.
        ursWatcher = AutoCompleteHelper.createWatcher(activity, ursInput, R.layout.netease_mpay__login_dropdown_urs_item,
                Integer.valueOf(R.id.netease_mpay__login_username), null, null);

        if (!AutoCompleteHelper.isDropdownEnabled(activity)) {
            ursInput.removeTextChangedListener(ursWatcher);
        }
        ursInput.setOnItemClickListener(new UrsItemClickListener(this));
        ursInput.setOnFocusChangeListener(new FocusChangeListener2(this));
        ursClearButton.setOnClickListener(new UrsClearClickListener(this));
        ursInput.setOnClickListener(new UrsInputClickListener(this));
        ursInput.addTextChangedListener(new UrsTextWatcher(this));
    }

    private void setupPasswordListeners() {
        passwordInput.addTextChangedListener(new InputWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordInput.setOnEditorActionListener(new RetryAction2(this));
        passwordClearButton.setOnClickListener(new PasswordClearClickListener(this));
    }

    final void submitLogin() {
        AutoCompleteHelper.beforeSubmit(ursInput);

        String ursText = ursInput.getText().toString();
        if (ursText.equals("")) {
            showError(resources.getString(R.string.netease_mpay__login_login_failed_urs_empty), 2000);
        } else if (!AccountTextUtils.isEmail(ursText)) {
            if (AccountTextUtils.isPhoneNumber(ursText)) {
                showError(resources.getString(R.string.netease_mpay__login_login_failed_phone_urs_imcomplete) + '\n'
                        + ursText + "@163.com", 2000);
            } else {
                showError(AccountTextUtils.getFormattedAccountString(activity, gameId, R.string.netease_mpay__login_login_failed_urs_format_error, 1), 2000);
            }
        } else if (passwordInput.getText().toString().length() == 0) {
            showError(resources.getString(R.string.netease_mpay__login_login_failed_password_empty), 2000);
            passwordInput.requestFocus();
        } else {
            new OpenIdLoginTask(activity, gameId, userType, ursInput.getText().toString(), passwordInput.getText().toString(), true, new BindLoginCallback(this)).execute();
        }
    }

    /**
     * Schedules the check 700 ms after now through startCountdown.
     */
    final void delayedLoginCheck() {
        startCountdown(700L);
    }

    final void updateUrsClearButton() {
        String number = ursInput.getText().toString();
        if (ursInput.isFocused() && number != null && !number.equals("")) {
            ursClearButton.setVisibility(View.VISIBLE);
        } else {
            ursClearButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a new ConfirmDialog each time instead of reusing dialogHelper. Its confirm button
     * runs ReloginClickListener.
     */
    final void showTokenExpired() {
        ConfirmDialog dialogHelper = new ConfirmDialog(activity);
        dialogHelper.showAlert(resources.getString(R.string.netease_mpay__login_login_failed_token_expired), resources.getString(R.string.netease_mpay__login_relogin),
                new ReloginClickListener(this));
    }

    /**
     * Hides the soft keyboard using the clicked view's window token before submitting.
     */
    private class LoginClickListener extends ActivityFinisher.SafeClickListener {
        private LoginClickListener() {
        }

        @Override
        protected void onSafeClick(View v) {
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());
            submitLogin();
        }
    }


    /**
     * Only request codes 1 and 3 are handled. Result 0 goes to handleBindResult, 3 shows the
     * token-expired dialog, 1 finishes with 1, and any other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 || requestCode == 3) {
            if (0 == resultCode) {
                handleBindResult(data, resultCode);
            } else if (3 == resultCode) {
                showTokenExpired();
            } else if (1 == resultCode) {
                activity.setResult(1);
                activity.finish();
            }
        }
    }

    /**
     * The watcher is removed first so it is never registered twice, then added back only if the
     * dropdown is enabled, otherwise the dropdown is dismissed. The layout is rebuilt only when
     * the orientation differs from the stored landscape flag.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);

        ursInput.removeTextChangedListener(ursWatcher);
        if (AutoCompleteHelper.isDropdownEnabled(activity)) {
            ursInput.addTextChangedListener(ursWatcher);
        } else {
            ursInput.dismissDropDown();
        }
        int orientation = activity.getResources().getConfiguration().orientation;
        if (landscape != (orientation == Configuration.ORIENTATION_LANDSCAPE)) {
            initViews();
            bindListeners();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    /**
     * Sets result 2 and notifies the callback that the dialog finished before deferring to the
     * base class.
     */
    @Override
    public boolean canGoBack() {
        activity.setResult(2);
        if (callback != null) {
            callback.onDialogFinish();
        }
        return super.canGoBack();
    }
}

/*
 * Drives the account-and-password login screen. initViews reads the launch extras, inflates the
 * layout and loads saved accounts, and bindListeners then wires the helper listeners and watchers;
 * both run in that order on creation and again when orientation flips. A saved account with a
 * token gets a generated placeholder password. doLogin uses token login while that placeholder is
 * untouched, and password login otherwise. Both paths end in handleLoginResult, which either gives
 * a User to the callback (loginMode "1") or returns the fields as the activity result.
 */
package com.netease.mpay;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.ClearRelatedAccountTask;
import com.netease.mpay.task.OpenIdLoginTask;
import com.netease.mpay.task.TokenLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.AutoCompleteHelper;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.RandomText;

import java.util.ArrayList;

public class UrsLoginPage extends UrsInputPage {

    /**
     * Saved-account store for the current game id, created in initViews.
     */
    private LocalAccountStore dataManager;
    /**
     * Accounts of type 1, loaded once in initViews. findAccountByUrs and the dropdown read this
     * list, while loginByAccount and doLogin query the store directly.
     */
    private ArrayList accounts;

    LoginConfig loginConfig;

    private ImageView backButton;
    private LinearLayout ursRegistLayout;
    private LinearLayout phoneRegistLayout;
    private LinearLayout forgetPasswordLayout;
    private String message;
    private String defaultUrs;
    /**
     * Value "1" sends results to the callback; any other value returns them through the activity
     * result and reads the extra message and default account.
     */
    String loginMode;
    private Resources resources;


    /**
     * Orientation at the last initViews. onConfigChanged compares it to decide whether to rebuild
     * the views.
     */
    private boolean landscape;

    /**
     * Keeps the launch message toast from showing more than once.
     */
    private boolean messageShown;


    AuthenticationCallback callback;

    private TextWatcher ursWatcher;

    Button loginButton;

    private ArrayList inputViews;
    /**
     * Placeholder written into the password field by autoFillPassword. It is null when nothing was
     * filled.
     */
    String autoFilledPassword;
    /**
     * True once the password text differs from the placeholder. It is reset only when a new
     * placeholder is filled.
     */
    boolean passwordEdited;

    ListView dropdownList;

    private ConfirmDialog progressDialog;

    /**
     * Host of AppConfig.serviceUrl. MobileRegistClickListener compares registration URLs against
     * it.
     */
    String webHost;

    public UrsLoginPage(FragmentActivity activity) {
        super(activity);
        landscape = false;
        messageShown = false;
        passwordEdited = false;
        Uri webUri = Uri.parse(AppConfig.serviceUrl);
        webHost = webUri.getHost();
    }

    /**
     * True only when a placeholder exists, the field still holds exactly that text, and
     * passwordEdited is false. doLogin uses this to choose token login.
     */
    final boolean isAutoFilledPasswordUnchanged(){
        String password = passwordInput.getText().toString();
        return autoFilledPassword != null && autoFilledPassword.equals(password) && !passwordEdited;
    }

    /**
     * Only constructs a DropdownPollTask stamped with the current elapsed time; no reference to it
     * is kept.
     */
    private void startDropdownTimer(long delayTime) {
        long start = SystemClock.elapsedRealtime();
        new DropdownPollTask(this, start, delayTime);
    }

    private void hideKeyboard(IBinder token) {
        // A null token, such as when nothing has focus, skips hiding.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The clear button shows only when the box has text and has focus.
     */
    void updateClearButton(final EditText textbox, final ImageView button) {
        String ftInput = textbox.getText().toString();
        if (ftInput.equals("") || !textbox.isFocused()) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the message through the ConfirmDialog created in initViews.
     */
    void showToast(String message, int showTime) {
        progressDialog.showMessage(message);
    }

    /**
     * Records the authorization and then finishes the activity. In mode "1" the callback gets a
     * User with login type 1. Otherwise result code 0 carries name, user id, token, nickname and
     * avatar under "0", "1", "2", "12" and "13", and the extra info under "3" only when it is
     * non-null.
     */
    void handleLoginResult(String urs, UserInfoResponse resp) {
        new AuthRecorder(activity, gameId, resp.userId, 1, userType).record(resp.nickname, resp.avatar);
        if (loginMode.equals("1")) {
            callback.onLoginSuccess(new User(urs, resp.userId, resp.token, 1, resp.extraInfo, resp.nickname, resp.avatar));
            activity.finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("0", urs);
            bundle.putString("1", resp.userId);
            bundle.putString("2", resp.token);
            bundle.putString("12", resp.nickname);
            bundle.putString("13", resp.avatar);

            if (resp.extraInfo != null) bundle.putString("3", resp.extraInfo);

            intent.putExtras(bundle);
            activity.setResult(0, intent);
            activity.finish();

        }
    }

    /**
     * A null name empties the account box. The name is rewritten only when it differs, so an
     * unchanged name does not rerun the text watchers. With force, the password is cleared and
     * refilled; without it, the password is refilled only when empty. useTextWatcher starts the
     * dropdown suppression.
     */
    void fillAccountAndPassword(String urs, boolean force, boolean useTextWatcher) {
        if (urs == null) {
            ursInput.setText("");
        } else if (!ursInput.getText().toString().equals(urs)) {
            ursInput.setText(urs);
        }

        if (force || passwordInput.getText().toString().equals("")) {
            passwordInput.setText("");
            autoFillPassword();
        }

        updateUrsClearButton();

        if (useTextWatcher) {
            scheduleDropdownCheck();
        }
    }

    /**
     * Returns true only when an EditText has focus and the touch lies outside every input. Each
     * input's rectangle uses that input's window position but the focused view's width and height.
     * For example, a focused 600x80 field and an input at (40,200) give x 40–640 and y 200–280.
     * With no inputs the method returns false.
     */
    private boolean isTouchOutsideInputs(View focusedView, MotionEvent ev) {
        if (focusedView == null) {
            return false;
        }
        if (!(focusedView instanceof EditText)) {
            return false;
        }
        boolean outside = false;
        int[] coords = {0 , 0};
        for (EditText input : (ArrayList<EditText>) inputViews) {
            input.getLocationInWindow(coords);
            int left = coords[0];
            int top = coords[1];
            int bottom = top + focusedView.getHeight();
            int right = left + focusedView.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // inside any inputview
                return false;
            }
            outside = true;
        }
        return outside;
    }

    /**
     * Handles results only for request code 1. Code 0 with data builds a User from the extras,
     * notifies the callback if one exists, and finishes with code 0. Code 0 without data does
     * nothing. Code 1 calls onDialogFinish and finishes with code 1.
     */
    private void handleLoginActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 0) {
                if (data != null) {
                    Intent intent = new Intent();
                    intent.putExtras(data);

                    String userName = data.getStringExtra("0");
                    String userId = data.getStringExtra("1");
                    String token = data.getStringExtra("2");
                    String facilityUrs = data.getStringExtra("3");
                    String cookie = data.getStringExtra("12");
                    String sign = data.getStringExtra("13");

                    // Login type defaults to 1 when the returning screen did not supply "5".
                    int loginType = data.getIntExtra("5", 1);

                    if (callback != null) {
                        callback.onLoginSuccess(new User(userName, userId, token, loginType, facilityUrs, cookie, sign));
                    }
                    activity.setResult(resultCode);
                    activity.finish();
                }
            } else if (resultCode == 1) {
                callback.onDialogFinish();
                activity.setResult(resultCode);
                activity.finish();
            }
        }
    }

    private void loginByAccount(String urs) {
        // 自动登录账号密码清空
        UserInfo account = dataManager.accounts().findByName(urs);
        // Looks the name up in the store rather than the cached list, and runs the clear task only
        // when a match exists.
        if (account != null) {
            new ClearRelatedAccountTask(activity, gameId, userType, account, true).execute();
        }

    }

    /**
     * Linear search of the cached list. An empty name never matches, and the result is null when
     * nothing is found.
     */
    private UserInfo findAccountByUrs(String urs) {
        UserInfo account = null;
        for (UserInfo user : (ArrayList<UserInfo>)accounts) {
            if (!TextUtils.isEmpty(urs) && TextUtils.equals(user.getLoginName() ,urs)) {
                account = user;
                break;
            }
        }
        return account;

    }

    /**
     * Used when loginMode is not "1". A code-0 result with data is forwarded as this activity's
     * result 0 with the same extras. Code 1 is forwarded as result 1 without data.
     */
    private void handleRegistActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            if (resultCode == 0) {
                if (data != null) {
                    // 将处理后的数据返回上一个调用者
                    Intent intent = new Intent();
                    intent.putExtras(data);
                    activity.setResult(0, intent);
                    activity.finish();
                }
            } else if (resultCode == 1) {
                activity.setResult(1);
                activity.finish();
            }
        }
    }

    /**
     * Opens "urs_regist" with request code 1, so its result reaches the handlers above through
     * onActivityResult. The extras are game id "0", url "1", config "2" and flag "3" set to true.
     */
    void startUrsRegist(String url) {
        Intent urlIntent = MpayActivity.getLaunchIntent(activity, "urs_regist", null);
        Bundle bundles = new Bundle();
        bundles.putString("0", gameId);
        bundles.putString("user_type", userType);
        bundles.putString("1", url);
        bundles.putSerializable("2", config);
        bundles.putBoolean("3", true);
        urlIntent.putExtras(bundles);
        activity.startActivityForResult(urlIntent, 1);
    }

    private void initViews() {
        landscape = activity.getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_LANDSCAPE;
        // Only the two text boxes go into inputViews, and they are used by the touch-outside test.
        inputViews = new ArrayList();
        activity.setContentView(R.layout.netease_mpay__login_urs_login);
        ursInput =  (AutoCompleteTextView)activity.findViewById(R.id.netease_mpay__login_urs);
        passwordInput =  (EditText)activity.findViewById(R.id.netease_mpay__login_password);
        inputViews.add(ursInput);
        inputViews.add(passwordInput);
        ursClearButton = (ImageView)activity.findViewById(R.id.netease_mpay__login_urs_deletion);
        passwordClearButton = (ImageView)activity.findViewById(R.id.netease_mpay__login_password_deletion);
        loginButton = (Button)activity.findViewById(R.id.netease_mpay__login_login);
        ursRegistLayout = (LinearLayout)activity.findViewById(R.id.netease_mpay__login_urs_regist_urs);
        phoneRegistLayout = (LinearLayout)activity.findViewById(R.id.netease_mpay__login_urs_regist_phone);
        forgetPasswordLayout = (LinearLayout)activity.findViewById(R.id.netease_mpay__login_forget_password);
        backButton = (ImageView)activity.findViewById(R.id.netease_mpay__login_back);
        resources = activity.getResources();
        progressDialog  = new ConfirmDialog(activity);
        dropdownList = (ListView)activity.findViewById(R.id.netease_mpay__login_urs_list);

        Intent launchIntent = activity.getIntent();
        config = (MpayConfig) launchIntent.getSerializableExtra("1");
        // Screen orientation is applied only when a config was passed.
        if (config != null) {
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        gameId = launchIntent.getStringExtra("0");
        userType = launchIntent.getStringExtra("user_type");

        loginMode = launchIntent.getStringExtra("2");
        // In mode "1" the callback is fetched by the task id in extra "3" from the LoginManager
        // holder. A missing id, missing callback or missing game id finishes with result 0 and
        // returns before the account store is built.
        if (loginMode.equals("1")) {
            long taskId = launchIntent.getLongExtra("3", -1);
            callback = taskId == -1 ? null : ((AuthenticationCallback) LoginManager.getInstance().authTaskHolder.get(taskId));
            if (callback == null || gameId == null) {
                activity.setResult(0);
                activity.finish();
                return;
            }
        } else {
            // In other modes, extra "4" is a message shown on first visibility and "5" is a
            // default account name to prefill.
            message = launchIntent.getStringExtra("4");
            defaultUrs = launchIntent.getStringExtra("5");
        }
        if (ursInput != null) {
            ursInput.setHint(AccountTextUtils.getFormattedAccountString(activity, gameId, R.string.netease_mpay__login_input_urs, 1));
        }

        dataManager = new LocalAccountStore(activity, gameId);
        loginConfig = dataManager.configs().getLoginConfig();

        accounts = dataManager.accounts().listByType(1);
    }

    /**
     * Skips wiring when isDestroyed reports true. initAccountDropdown runs before
     * initPasswordListeners, so the default-account fill happens before any password watcher is
     * attached.
     */
    private void bindListeners() {
        if (isDestroyed()) {
            return;
        }
        initAccountDropdown();
        initPasswordListeners();

        LoginClickListener loginListener = new LoginClickListener();
        ActivityFinisher.setButtonEnabled(loginButton, isInputFilled());
        loginButton.setOnClickListener(loginListener);
        ursRegistLayout.setOnClickListener(new EmailRegistClickListener(this));

        // Phone registration is shown only when LoginTypeChecker does not disable it and the
        // config enables it.
        phoneRegistLayout.setVisibility(!LoginTypeChecker.isMobileRegistDisabled(loginConfig)
                && loginConfig.mobileRegistEnabled
                ? View.VISIBLE
                : View.GONE);

        phoneRegistLayout.setOnClickListener(new MobileRegistClickListener(this));
        forgetPasswordLayout.setOnClickListener(new RetakePasswordClickListener(this));

        if (loginMode.equals("1")) {
            // INVISIBLE hides the back button but keeps its layout space.
            backButton.setVisibility(View.INVISIBLE);
        } else {
            backButton.setOnClickListener(new CancelClickListener3(this));
        }


        updateUrsClearButton();
        updateClearButton(passwordInput, passwordClearButton);
        passwordInput.setOnEditorActionListener(new RetryAction2(this));

        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new ConfirmClickListener2(this));
    }

    /**
     * Both fields must be non-empty after trimming; a missing view counts as empty. For example, a
     * password of only spaces keeps the login button disabled.
     */
    final boolean isInputFilled() {
        String urs = ursInput == null ? "" : ursInput.getText().toString().trim();
        String password = passwordInput == null ? "" : passwordInput.getText().toString().trim();

        return !urs.equals("") && !password.equals("");
    }

    private void initAccountDropdown() {
        ArrayList<String> displayUrsList = new ArrayList<String>();
        // Empty names are skipped, so they never appear in the dropdown.
        for (UserInfo user :(ArrayList<UserInfo>) accounts) {
            String urs = user.getLoginName();
            if (!TextUtils.isEmpty(urs)) {
                displayUrsList.add(urs);
            }
        }
        if (defaultUrs != null) {
            ursInput.setCursorVisible(false);
        }
        // The default account is filled before UrsInputTextWatcher is attached, so that watcher
        // does not react to this fill.
        if (ursInput.getText().toString().equals("") && passwordInput.getText().toString().equals("")) {
            fillAccountAndPassword(defaultUrs, false, true);
        }

        String[] accountNames = displayUrsList.toArray(new String[displayUrsList.size()]);

        // The autocomplete watcher is always created but removed when the dropdown is disabled.
        // onConfigChanged adds it back if the dropdown becomes enabled.
        ursWatcher = AutoCompleteHelper.createWatcher(activity, ursInput, R.layout.netease_mpay__login_dropdown_urs_item, R.id.netease_mpay__login_username, accountNames, null);

        if (!AutoCompleteHelper.isDropdownEnabled(activity)) {
            ursInput.removeTextChangedListener(ursWatcher);
        }

        ursInput.setOnItemClickListener(new UserSelectListener(this));
        ursInput.setOnFocusChangeListener(new FocusChangeListener2(this));
        ursClearButton.setOnClickListener(new ClearInputClickListener3(this));
        ursInput.setOnClickListener(new UrsInputClickListener(this));
        ursInput.addTextChangedListener(new UrsInputTextWatcher(this));
    }

    private void initPasswordListeners() {
        passwordInput.addTextChangedListener(new PasswordTextWatcher(this));
        passwordInput.setOnFocusChangeListener(new PasswordFocusListener(this));
        passwordClearButton.setOnClickListener(new PasswordClearClickListener(this));
    }

    /**
     * An empty password shows a toast, clears the stored account for the typed name, and focuses
     * the password field. Otherwise the name is checked after AutoCompleteHelper.beforeSubmit: an
     * empty name or a non-email name shows a toast, and only an email reaches doLogin. This check
     * uses the raw length, while isInputFilled trims.
     */
    final void submitLogin() {
        if (passwordInput.getText().toString().length() == 0) {
            showToast(resources.getString(R.string.netease_mpay__login_login_failed_password_empty), 2000);
            loginByAccount(ursInput.getText().toString());
            passwordInput.requestFocus();
        } else {
            AutoCompleteHelper.beforeSubmit(ursInput);
            String urs = ursInput.getText().toString();
            if (urs.equals("")) {
                showToast(resources.getString(R.string.netease_mpay__login_login_failed_urs_empty), 2000);
            } else {
                if (!AccountTextUtils.isEmail(urs)) {
                    showToast(AccountTextUtils.getFormattedAccountString(activity, gameId, R.string.netease_mpay__login_login_failed_urs_format_error, 1), 2000);
                } else doLogin();
            }
        }
    }

    final void autoFillPassword() {
        // Clearing the placeholder first means an old value can never count as unchanged after a
        // new account name is entered.
        autoFilledPassword = null;
        if (passwordInput.getText().toString().equals("")) {
            String tmpUrs = ursInput.getText().toString();
            UserInfo info = findAccountByUrs(tmpUrs);
            // Fills only when the password is empty and the non-empty name matches a cached
            // account whose token is non-null.
            if (info != null && info.token != null && !tmpUrs.equals("")) {
                autoFilledPassword = RandomText.format(RandomText.generate(5));
                passwordInput.setText(autoFilledPassword);
                // Set after setText, this overrides anything PasswordTextWatcher latched while the
                // placeholder was being written.
                passwordEdited = false;
            }
        }
    }

    final void scheduleDropdownCheck() {
        // keep the dropdown closed for a short while
        startDropdownTimer(700);
    }

    /**
     * Same rule as updateClearButton, applied to the account field and its clear button.
     */
    final void updateUrsClearButton() {
        String ftInput = ursInput.getText().toString();
        if (!ursInput.isFocused() || ftInput == null || ftInput.equals("")) {
            ursClearButton.setVisibility(View.GONE);
        } else {
            ursClearButton.setVisibility(View.VISIBLE);
        }
    }

    private void doLogin() {
        String account = ursInput.getText().toString();
        String password = passwordInput.getText().toString();
        // Token login needs a stored account with a non-empty token and an unchanged placeholder.
        // For example, retyping the password of a saved account goes through OpenIdLoginTask with
        // the typed text. LoginCallback4 receives the stored account, which may be null.
        boolean useToken = isAutoFilledPasswordUnchanged();
        UserInfo usr = dataManager.accounts().findByName(account);
        if (usr == null || TextUtils.isEmpty(usr.token) || !useToken){
            new OpenIdLoginTask(activity, gameId, userType, account, password, false, new LoginCallback4(this,usr)).execute();
        } else {
            new TokenLoginTask(activity, gameId, userType, usr, true, new AccountLoginCallback(this)).execute();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Chooses the handler by loginMode; both handlers act only on request code 1.
        if (loginMode.equals("1")) {
            handleLoginActivityResult(requestCode, resultCode, data);
        } else {
            handleRegistActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onConfigChanged(Configuration config) {
        super.onConfigChanged(config);
        // Removing the watcher before the conditional add keeps it from being attached twice.
        ursInput.removeTextChangedListener(ursWatcher);
        if (AutoCompleteHelper.isDropdownEnabled(activity)) {
            ursInput.addTextChangedListener(ursWatcher);
        } else ursInput.dismissDropDown();

        int layoutSource = activity.getResources().getConfiguration().orientation;
        boolean nowLandscape = layoutSource == Configuration.ORIENTATION_LANDSCAPE;

        // A full rebuild happens only when orientation flips. initViews updates landscape, and
        // bindListeners re-attaches all listeners to the new views.
        if (landscape != nowLandscape) {
            initViews();
            bindListeners();
        }
    }

    @Override
    public void onTouch(MotionEvent ev) {
        // Only ACTION_DOWN is checked. The keyboard hides when a text box has focus and the touch
        // falls outside every input.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v =  activity.getCurrentFocus();
            if (isTouchOutsideInputs(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
    }

    @Override
    public void onUserVisible(boolean firstTine) {
        super.onUserVisible(firstTine);
        // The launch message is shown once, on the first visibility, and only if it is non-empty.
        if (firstTine && !messageShown && !TextUtils.isEmpty(message)) {
            showToast(message, 2000);
            messageShown = true;
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Views and listeners are set up here, after the base class finishes its own post-create
        // work.
        super.onPostCreate(savedInstanceState);
        initViews();
        bindListeners();
    }

    @Override
    public boolean canGoBack() {
        // Result 2 is set before deferring to the base class, so a back exit reports code 2 to the
        // caller.
        activity.setResult(2);
        return super.canGoBack();
    }

    /**
     * Hides the soft keyboard before validation, so any toast is not covered by it.
     */
    private class LoginClickListener extends ActivityFinisher.SafeClickListener {
        @Override
        protected void onSafeClick(View v) {
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());

            submitLogin();
        }
    }
}

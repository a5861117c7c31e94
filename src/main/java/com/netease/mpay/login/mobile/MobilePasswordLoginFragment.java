/*
 * Shows a password-login screen for one account, with a tip line, a password field with a clear
 * icon, a forget-password link and a login button. Small listener classes keep a reference to this
 * fragment and call back into it. Text and focus changes refresh the clear icon and the button,
 * while the button or the keyboard action runs doLogin. doLogin starts a CachedLoginTask, and
 * PasswordLoginCallback2 passes its result to the callback. args and callback must be set, through
 * the two-argument constructor or setParams, before the view is created.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.task.CachedLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class MobilePasswordLoginFragment extends BaseFragment {

    public interface LoginFragmentCallback extends SecurityCenterCallback {
        void onLoginAction(SecurityCenterTarget target);

        void onLoginError(String username, String errorDetail);

        void onUrsLogin(String ursToken, String unbindToken, String urs, String nickname, String avatar, String data);

        void onPasswordError(String username);

        void onMessage(String message);
    }

    /**
     * appId and channel go straight to the login task. accountType, tip and extra travel with the
     * password in its ExtendedLoginInfo, and tip is also the text shown above the field.
     */
    public static class LoginArgs {
        public String appId;
        public String channel;
        public String urs;
        public String accountType;
        public String tip;
        public String extra;

        public LoginArgs(String appId, String channel, String urs, String accountType, String tip, String extra) {
            this.appId = appId;
            this.channel = channel;
            this.urs = urs;
            this.accountType = accountType;
            this.tip = tip;
            this.extra = extra;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Field initializers run before any constructor body, so these listeners exist before args and
     * callback are set; they read the fragment's fields only when clicked.
     */
    private ActivityFinisher.SafeClickListener forgetPasswordListener = new ForgetPasswordClickListener(this);
    private ActivityFinisher.SafeClickListener loginListener = new PasswordLoginClickListener(this);

    private LoginArgs args;
    LoginFragmentCallback callback;

    private Activity activity;


    private EditText passwordInput;

    /**
     * Used when the system recreates the fragment. args and callback stay null until setParams is
     * called, and onCreateView returns no view while callback is null.
     */
    public MobilePasswordLoginFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MobilePasswordLoginFragment(LoginArgs args, LoginFragmentCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    private void updateClearVisibility(EditText input, ImageView clear) {
        // The icon is visible only when the field has text and focus; for example, "abc" in an
        // unfocused field hides it, and so does an empty focused field.
        if (!input.getText().toString().equals("") && input.isFocused()) {
            clear.setVisibility(View.VISIBLE);
        } else {
            clear.setVisibility(View.GONE);
        }
    }

    private void bindInputListeners(EditText input, ImageView clear, Button loginButton) {
        input.addTextChangedListener(new PasswordTextWatcher(this, loginButton, input, clear));
        input.setOnFocusChangeListener(new PasswordFocusListener2(this, input, clear));

        clear.setOnClickListener(new ClearTextClickListener(this, input));
    }

    // Lets the input listeners refresh the clear button of this fragment.
    static void refreshClearButton(MobilePasswordLoginFragment fragment, EditText input, ImageView clear) {
        fragment.updateClearVisibility(input, clear);
    }

    /**
     * Needs passwordInput and activity from onCreateView, so it runs only after the view exists,
     * from the login button or the keyboard action.
     */
    final void doLogin(){
        String password = passwordInput.getText().toString();
        // An empty password is reported through onNavigate, and no task starts.
        if (TextUtils.isEmpty(password)) {
            callback.onNavigate(activity.getString(R.string.netease_mpay__login_login_failed_password_empty));
        } else {
            final CachedLoginTask task = new CachedLoginTask(activity, args.appId, args.channel, new CachedLoginTask.ExtendedLoginInfo(args.accountType, args.tip, args.extra, password), new PasswordLoginCallback2(this));
            task.start();
        }
    }


    public void setParams(LoginArgs args, LoginFragmentCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    @Override
    public void setInteractive(boolean value) {
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only callback is checked among the parameters; args is read below without a check, so it
        // must be set whenever callback is.
        activity = getActivity();
        if (activity == null || activity.isFinishing() || callback == null) {
            return null;
        }

        View root = inflater.inflate(R.layout.netease_mpay__login_mobile_passwd_login_related_urs, container, false);

        TextView accountTip = (TextView) root.findViewById(R.id.netease_mpay__login_urs);
        accountTip.setText(args.tip);

        View forgetPassword = root.findViewById(R.id.netease_mpay__login_forget_passwd);
        forgetPassword.setOnClickListener(forgetPasswordListener);

        passwordInput = (EditText) root.findViewById(R.id.netease_mpay__login_password);
        ImageView clear = (ImageView) root.findViewById(R.id.netease_mpay__login_password_deletion);
        Button loginButton = (Button) root.findViewById(R.id.netease_mpay__login_login);

        // Sets the icon's starting state, because the watcher and focus listener react only to
        // later changes.
        updateClearVisibility(passwordInput, clear);
        bindInputListeners(passwordInput, clear, loginButton);
        passwordInput.setOnEditorActionListener(new PasswordEditorActionListener2(this));

        loginButton.setOnClickListener(loginListener);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        // These buttons are looked up in the activity, not in this fragment's view. Setting them
        // on every resume replaces earlier listeners, so the last resumed fragment gets the
        // clicks.
        activity.findViewById(R.id.netease_mpay__login_back).setOnClickListener(new BackClickListener3(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelLoginClickListener(this));
    }


}

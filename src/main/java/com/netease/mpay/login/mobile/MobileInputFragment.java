/*
 * Screen for entering a mobile number. It prefills a saved account, keeps the clear icon and login
 * button in step with the input, and validates the number before starting a LoginTask. Validation
 * errors go to callback.onNavigate as message text. The call order is onCreate, onCreateView, then
 * onResume: onCreate stores the activity, resources and login config that submit and onResume rely
 * on. setInteractive shows the optional toast message once per fragment instance.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AccountTextUtils;
import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.LoginConfig;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

public class MobileInputFragment extends BaseFragment {

    public interface MobileInputCallback extends SecurityCenterCallback {
        public void onProceed(String mobile, boolean hasAuth, boolean saveMobile);
        public void onMobileConfirmed(String mobile);
    }


    private class SubmitClickListener extends ActivityFinisher.SafeClickListener {
        private SubmitClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected void onSafeClick(View v) {
            // The keyboard is hidden before submitting, so error messages are not covered by it.
            ActivityFinisher.hideSoftInput(activity, v.getWindowToken());
            submit();        
        }        
    }

    public static class LoginArgs {
        public String gameId;
        public String channel;
        public String savedAccount;
        public String toastMessage;

        /**
         * When this callback is non-null, onResume hides the back control.
         */
        public AuthenticationCallback callback;
        public LoginArgs(String gameId, String channel, String savedAccount, String toastMessage, AuthenticationCallback callback) {
            this.gameId = gameId;
            this.channel = channel;
            this.savedAccount = savedAccount;
            this.toastMessage = toastMessage;
            this.callback = callback;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private LoginArgs args;
    MobileInputCallback callback;
    LoginConfig presenter;

    Activity activity;
    private Resources resources;

    ImageView clearButton;
    Button loginButton;
    EditText mobileInput;

    private boolean tipShown = false;

    public MobileInputFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public MobileInputFragment(LoginArgs args, MobileInputCallback callback) {
        this.args = args;
        this.callback = callback;
    }

    /**
     * Uses View.GONE when the field is empty or unfocused and View.VISIBLE otherwise.
     */
    final void toggleClearIcon(EditText edit, ImageView clear) {
        if (edit.getText().toString().equals("") || !edit.isFocused())
            clear.setVisibility(8);
        else
            clear.setVisibility(0);
    }

    final boolean hasInput() {
        // False before the view exists; input made only of whitespace counts as empty.
        return mobileInput != null && !mobileInput.getText().toString().trim().equals("");
    }

    private void bindListeners() {
        mobileInput.addTextChangedListener(new PasswordInputWatcher(this));
        mobileInput.setOnFocusChangeListener(new FocusRefreshListener(this));

        clearButton.setOnClickListener(new ClearCaptchaListener(this));

        // Sets the icon's initial state once, since the listeners react only to later edits and
        // focus changes.
        toggleClearIcon(mobileInput, clearButton);
    }

    final void submit() {
        String mobile = mobileInput.getText().toString().trim();
        // Inner spaces are removed as well, so an input of " 138 0013 8000 " is validated as
        // 13800138000.
        mobile = mobile.replace(" ", "");

        if (mobile.equals("")) {
            callback.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_mobile_empty));
        } else if (!AccountTextUtils.isPhoneNumber(mobile)) {
            callback.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_mobile_format));
        } else {
            // The task and LoginCallback both receive the stripped number, not the text as shown
            // in the field.
            new LoginTask(activity, args.gameId, args.channel, mobile, new LoginCallback(this, mobile)).start();
        }
    }

    @Override
    public void setInteractive(boolean enabled) {
        // The message is shown only when the screen becomes enabled, has not shown it yet, and the
        // message is non-empty.
        if (enabled && !tipShown && !TextUtils.isEmpty(args.toastMessage)) {
            callback.onNavigate(args.toastMessage);
            tipShown = true;
        }
    }

    @Override
    public boolean isInteractive() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        resources = activity.getResources();

        // args must already be set, since args.gameId selects which stored login config is loaded.
        presenter = new LocalAccountStore(activity, args.gameId).configs().getLoginConfig();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = null;

        activity = getActivity();
        // No view is created when the activity is missing or finishing or no callback was given.
        if (activity != null && !activity.isFinishing() && callback != null) {
            ret = inflater.inflate(R.layout.netease_mpay__login_mobile_login_input_mobile, container, false);

            clearButton = (ImageView) ret.findViewById(R.id.netease_mpay__login_mobile_deletion);
            loginButton = (Button) ret.findViewById(R.id.netease_mpay__login_login);
            mobileInput = (EditText) ret.findViewById(R.id.netease_mpay__login_mobile);
            mobileInput.setOnEditorActionListener(new DismissListener(this));
            
            if (args.savedAccount != null) {
                mobileInput.setText(AccountTextUtils.formatPhoneNumber(args.savedAccount));
            }

            bindListeners();

            // The button starts enabled only if the prefilled text is non-blank.
            ActivityFinisher.setButtonEnabled(loginButton, hasInput());
            loginButton.setOnClickListener(new SubmitClickListener());
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();

        View backView = activity.findViewById(R.id.netease_mpay__login_back);
        // Back is hidden when the args carry an AuthenticationCallback and visible otherwise.
        backView.setVisibility(args.callback != null ? View.GONE : View.VISIBLE);
        backView.setOnClickListener(new PrimaryActionClickListener(this));

        View cancelLoginView = activity.findViewById(R.id.netease_mpay__login_cancel_login);
        cancelLoginView.setOnClickListener(new RetryClickListener(this));
    }

}

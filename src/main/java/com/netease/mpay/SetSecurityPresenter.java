/*
 * Drives a multi-step account security flow inside one FragmentActivity. setupView reads the
 * intent extras and, from the password and email statuses, picks the first step: password, set
 * email, or verify email, with a success screen at the end. Each step is a fragment swapped into a
 * single container and given a Bundle holding a "callback" id from the static CallbackRegistry.
 * The callback classes call back into the show and finish methods here to advance the flow or end
 * the activity with a result code. onPostCreate must run before anything else, and
 * onSaveInstanceState with onPostResume defers transactions through StateHolder.
 */
package com.netease.mpay;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.SetEmailFragment;
import com.netease.mpay.d.login.SetPasswordFragment;
import com.netease.mpay.d.login.SetSecuritySuccessFragment;
import com.netease.mpay.d.login.VerifyEmailFragment;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.widget.CallbackRegistry;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.R;

public class SetSecurityPresenter extends BaseActivity {

    /**
     * Taken from the activity when the presenter is constructed. VerifyEmailCallback also pops its
     * back stack directly.
     */
    FragmentManager fragmentManager = activity.getSupportFragmentManager();
    private String ursSsn;
    /**
     * Static, so it is shared by every presenter instance. A new id is registered each time a step
     * is shown, and fragments find their callback by the id stored under "callback".
     */
    public static CallbackRegistry callbacks = new CallbackRegistry();
    MpayConfig config;
    String userType, gameId;
    /**
     * Both come from the intent and default to 0. Nonzero means the step is needed, and
     * finishOrContinue also checks for -1.
     */
    private int emailStatus, pwdStatus;
    private int containerId;
    private ConfirmDialog dialogHelper;
    String action;
    com.netease.mpay.widget.FragmentRegistry securityView;
    BaseFragment currentFragment;
    private com.netease.mpay.data.LocalAccountStore accountCache;
    private Resources resources;
    /**
     * Survives setupView rebuilds because it is created only once, so setupDone carries across
     * configuration changes.
     */
    StateHolder pendingState = new StateHolder();
    boolean fromApi;
    String email;

    public SetSecurityPresenter(FragmentActivity activity) {
        super(activity);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the registry is null; otherwise it casts whatever object was registered
     * under the id.
     */
    public static SecurityCenterCallback getCallback(long callbackId) {
        return callbacks == null
                ? null
                : (SecurityCenterCallback) callbacks.get(callbackId);
    }

    /**
     * Reuses the fragment cached in securityView when there is one. The caller chooses the
     * callback: SetPasswordCallback continues to set email, while SetPasswordRetryCallback
     * continues to the success screen.
     */
    private void showSetPassword(SetPasswordFragment.Callback callback) {
        currentFragment = securityView.get("SetPassowrd");
        if (currentFragment == null) {
            currentFragment = new SetPasswordFragment();
            securityView.put("SetPassowrd", currentFragment);
        }
        long callbackId = callbacks.register(callback);
        Bundle arguments = new Bundle();
        arguments.putString("game_id", gameId);
        arguments.putString("UserType", userType);
        arguments.putString("urs_ssn", ursSsn);
        // the password and e-mail steps read the ssn under their own (blank) key
        arguments.putString("", ursSsn);
        arguments.putLong("callback", callbackId);
        arguments.putInt("verify_status", pwdStatus);
        // True when an email step is also pending, which is the case when this is called from
        // showEmailVerification.
        arguments.putBoolean("need_verify_email", emailStatus != 0);
        arguments.putString("from", ActionMapper.toActionName(action));
        currentFragment.setArguments(arguments);
        // Passing false keeps the existing back stack, and the null name adds no entry.
        showFragment(currentFragment, null, false);
    }

    /**
     * Maps the action extra to the short name sent to each step as "from". For example,
     * "manage_set_security" becomes "manage", and null or any unlisted action becomes "unknown".
     */
    public static final class ActionMapper {

        public static final String toActionName(String action) {
            String ac = "unknown";
            if (action != null) {
                if (action.equals("login_set_security")) {
                    ac = "login";
                } else if (action.equals("manage_set_security")) {
                    ac = "manage";
                } else if (action.equals("prepay_set_security")) {
                    ac = "prepay";
                }
            }
            return ac;
        }
    }

    /**
     * Registers a SetEmailCallback that carries needSetPasswd forward to showVerifyEmail. Passing
     * true to showFragment clears the whole back stack first, so set email becomes the base
     * screen.
     */
    void showSetEmail(String email, boolean needSetPasswd) {
        currentFragment = securityView.get("SetEmail");
        if (currentFragment == null) {
            currentFragment = new SetEmailFragment();
            securityView.put("SetEmail", currentFragment);
        }
        long callbackId = callbacks.register(new SetEmailCallback(this, needSetPasswd));
        Bundle arguments = new Bundle();
        arguments.putString("game_id", gameId);
        arguments.putString("UserType", userType);
        arguments.putLong("callback", callbackId);
        arguments.putString("urs_ssn", ursSsn);
        arguments.putString("", ursSsn);
        arguments.putInt("verify_status", emailStatus);
        arguments.putBoolean("need_set_passwd", pwdStatus != 0);
        arguments.putString("email", email);
        arguments.putString("from", ActionMapper.toActionName(action));
        currentFragment.setArguments(arguments);
        showFragment(currentFragment, null, true);
    }

    /**
     * This is the only step shown with a back-stack name. After the stack is cleared, the replace
     * is recorded, so VerifyEmailCallback.onDone can pop back to the set-email fragment.
     */
    void showVerifyEmail(String email, boolean needCheckEmail, boolean canSkipSetEmail, boolean setPasswdOk) {
        currentFragment = securityView.get("VerifyEmail");
        if (currentFragment == null) {
            currentFragment = new VerifyEmailFragment();
            securityView.put("VerifyEmail", currentFragment);
        }
        long callbackId = callbacks.register(new VerifyEmailCallback(this, setPasswdOk));
        Bundle arguments = new Bundle();
        arguments.putString("game_id", gameId);
        arguments.putString("UserType", userType);
        arguments.putLong("callback", callbackId);
        arguments.putString("urs_ssn", ursSsn);
        arguments.putInt("verify_status", emailStatus);
        arguments.putString("email", email);
        arguments.putBoolean("email_inactive", needCheckEmail);
        arguments.putBoolean("email_complete", canSkipSetEmail);
        arguments.putString("from", ActionMapper.toActionName(action));
        currentFragment.setArguments(arguments);
        showFragment(currentFragment, "VerifyEmail", true);
    }

    /**
     * Shows the success screen with set_email_ok always true.
     */
    void showSetSecurity(boolean setPasswdOk, final String email, final boolean completeEmail) {
        showSecurityOk(setPasswdOk, true, email, completeEmail);
    }

    /**
     * Both steps needed starts with the password step (or set email once setupDone is true), and a
     * single need goes straight to that step. When neither is needed, nothing is shown.
     */
    private void dispatchSecurityState(boolean needPassword, boolean needEmail) {
        if (needPassword && needEmail) {
            showEmailVerification();
        } else if (needPassword) {
            showPasswordSetup();
        } else if (needEmail) {
            showSetEmail(email, false);
        }
    }

    /**
     * Reuses or creates the success fragment and registers a fresh SetSecurityCallback each time
     * it is shown.
     */
    private void showSecurityOk(boolean setPasswdOk, boolean setEmailOk, final String email, final boolean completeEmail) {
        currentFragment = securityView.get("SetSecurityOk");
        if (currentFragment == null) {
            currentFragment = new SetSecuritySuccessFragment();
            securityView.put("SetSecurityOk", currentFragment);
        }
        long callbackId = callbacks.register(new SetSecurityCallback(this));
        Bundle arguments = new Bundle();
        arguments.putLong("callback", callbackId);
        arguments.putString("UserType", userType);
        arguments.putBoolean("set_passwd_ok", setPasswdOk);
        arguments.putBoolean("set_email_ok", setEmailOk);
        arguments.putString("email", email);
        arguments.putBoolean("complete_email", completeEmail);
        arguments.putString("from", ActionMapper.toActionName(action));
        currentFragment.setArguments(arguments);
        showFragment(currentFragment, null, true);
    }

    void showError(String msg) {
        dialogHelper.showMessage(msg);
    }

    /**
     * The guard makes a second call, or a call after the activity has started finishing, do
     * nothing. The name is returned in the result extras under key "10".
     */
    void finishFrozen(String name) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("10", name);
            intent.putExtras(bundle);
            activity.setResult(6, intent);
            activity.finish();
        }
    }

    void finishLocked(String name) {
        if (activity != null && !activity.isFinishing()) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("10", name);
            intent.putExtras(bundle);
            activity.setResult(9, intent);
            activity.finish();
        }
    }

    // Builds the layout for the current orientation and shows the first step
    private void setupView() {
        securityView = new com.netease.mpay.widget.FragmentRegistry();

        // Stored so that onConfigChanged can tell whether orientation-dependent resources really
        // changed.
        pendingState.landscape = resources.getBoolean(R.bool.netease_mpay__config_landscape);

        activity.setContentView(R.layout.netease_mpay__login_set_security);
        containerId = R.id.netease_mpay__login_set_security_fragment;

        dialogHelper = new ConfirmDialog(activity);
        Intent intent = activity.getIntent();
        action = intent.getStringExtra("actions");
        config = (MpayConfig) intent.getSerializableExtra("mpay_config");
        if (config != null) {
            // Without a config, the orientation is left as it is.
            LoginTypeChecker.setScreenOrientation(activity, config.mScreenOrientation);
        }
        gameId = intent.getStringExtra("game_id");
        userType = intent.getStringExtra("user_type");
        ursSsn = intent.getStringExtra("urs_ssn");
        pwdStatus = intent.getIntExtra("pwd_status", 0);
        emailStatus = intent.getIntExtra("email_status", 0);
        email = intent.getStringExtra("email");
        fromApi = intent.getBooleanExtra("from_api", false);
        accountCache = new com.netease.mpay.data.LocalAccountStore(activity, gameId);
        // Clears every back-stack entry before the first step is shown, so a rebuild starts from
        // an empty stack.
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // Example: pwd_status 1 and email_status 0 dispatch to the password-only flow.
        dispatchSecurityState(pwdStatus != 0, emailStatus == 0 ? false : true);
    }

    /**
     * The third argument, when true, pops the entire back stack before replacing. Only a non-empty
     * name adds the transaction to the stack.
     */
    private void showFragment(BaseFragment target, String name, boolean addToBackStack) {
        // while transactions can't be committed, keep the fragment until onPostResume() shows it
        if (pendingState != null && pendingState.stateSaved) {
            pendingState.setPending(target, name, addToBackStack);
        } else {
            if (addToBackStack && fragmentManager != null) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(containerId, target);
            if (!TextUtils.isEmpty(name)) {
                ft.addToBackStack(name);
            }
            ft.commit();
        }
    }

    private void showEmailVerification() {
        // setupDone is false on first entry, so the password step comes first. After
        // SetPasswordCallback.onVerified it is true, and a rebuild resumes at set email.
        if (pendingState.setupDone) {
            showSetEmail(email, true);
        } else {
            showSetPassword(new SetPasswordCallback(this));
        }
    }

    private void showPasswordSetup() {
        // Password-only flow: once the password is verified, a rebuild shows the success screen
        // instead of asking again.
        if (pendingState.setupDone) {
            showSetSecurityDone();
        } else {
            showSetPassword(new SetPasswordRetryCallback(this));
        }
    }

    final void showSetSecurityDone() {
        // Reports the password as set, the email as not set, and passes no email.
        showSecurityOk(true, false, null, false);
    }

    /**
     * Opens the recharge screen for result with request code 3. The "3" entry is always "manage",
     * whatever the current action is.
     */
    final void openRecharge() {
        Bundle b = new Bundle();
        b.putString("0", gameId);
        b.putString("user_type", userType);
        b.putString("3", "manage");
        b.putSerializable("1", config);
        Intent i = MpayActivity.getLaunchIntent(activity, "recharge", b);
        activity.startActivityForResult(i, 3);
    }

    /**
     * The login action continues through finishOrContinue, while manage and prepay finish without
     * setting a result. Any other action leaves the activity open.
     */
    final void onSecurityDone() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (action.equals("login_set_security")) {
            finishOrContinue();
        } else if (action.equals("manage_set_security") || action.equals("prepay_set_security")) {
            activity.finish();
        }
    }

    final void finishCanceled() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Result code 1 is also used by finishOrContinue when it cannot return account info.
        activity.setResult(1);
        activity.finish();
    }

    /**
     * Example: action "login_set_security" with pwdStatus 1 and emailStatus 1 returns account
     * info; if either status is -1, or for any other action, the result is code 1.
     */
    final void finishOrContinue() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (!action.equals("login_set_security") || -1 == pwdStatus || -1 == emailStatus) {
            activity.setResult(1);
            activity.finish();
        } else {
            finishWithAccountInfo();
        }
    }

    /**
     * The cached mobile account is looked up by ursSsn. If none is found, the result reports
     * false, false and a null email instead of failing.
     */
    final void finishWithAccountInfo() {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        MobileAccount account = accountCache.accounts().findMobileAccount(ursSsn);
        boolean pwdVerified = false;
        boolean emailVerified = false;
        // This local shadows the email field, so the value returned comes only from the cached
        // account.
        String email = null;
        if (account != null) {
            pwdVerified = account.hasPassword();
            emailVerified = account.isEmailActivate();
            email = account.getSecurityEmail();
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("16", ursSsn);
        bundle.putBoolean("7", pwdVerified);
        bundle.putBoolean("8", emailVerified);
        bundle.putString("9", email);
        intent.putExtras(bundle);
        activity.setResult(5, intent);
        activity.finish();
    }

    final void finishWithStatus() {
        // Result code 3 is shared by the password step's skip and by the verify step's resend and
        // skip events.
        activity.setResult(3);
        activity.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 8 with data is passed up to this activity's caller, ending the flow.
        // Any other child result leaves the current step on screen.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 8 && data != null) {
            activity.setResult(resultCode, data);
            activity.finish();
        }
    }

    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);
        // Rebuilds only when the landscape resource value flips. setupDone is kept, so the flow
        // resumes past steps already completed.
        if (pendingState.landscape != resources.getBoolean(R.bool.netease_mpay__config_landscape)) {
            setupView();
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // resources must be set before setupView, which reads it to store the landscape flag.
        resources = activity.getResources();
        setupView();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // From here until onPostResume, showFragment parks the target in pendingState instead of
        // committing a transaction.
        pendingState.stateSaved = true;
    }

    @Override
    public void onPostResume() {
        super.onPostResume();
        pendingState.stateSaved = false;
        // Shows the fragment that was parked while the state was saved. stateSaved is cleared
        // first so showFragment commits instead of parking it again.
        if (pendingState.hasPending) {
            showFragment(pendingState.pending.fragment, pendingState.pending.tag, pendingState.pending.clearStack);
            // Clearing only after showing is safe because stateSaved is already false, so
            // showFragment commits directly.
            pendingState.reset();
        }
    }

    @Override
    public boolean canGoBack() {
        boolean canBack;
        // An interactive current fragment always allows back. Otherwise, such as before any step
        // is shown, the decision goes to the base class.
        if (currentFragment == null || !currentFragment.isInteractive()) {
            canBack = super.canGoBack();
        } else {
            canBack = true;
        }
        return canBack;
    }

    /**
     * Flags shared by the presenter and its callbacks, plus at most one fragment waiting to be
     * shown.
     */
    class StateHolder {

        PendingFragment pending;
        boolean stateSaved = false;
        boolean landscape = false;
        boolean setupDone = false;
        boolean hasPending = false;

        public StateHolder() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void reset() {
            hasPending = false;
            pending = null;
        }

        /**
         * Overwrites any earlier pending fragment, so only the latest step requested while state
         * was saved is shown on resume.
         */
        public void setPending(BaseFragment target, String name, boolean addToBackStack) {
            hasPending = true;
            pending = new PendingFragment(target, name, addToBackStack);
        }

        private class PendingFragment {

            BaseFragment fragment;
            String tag;
            /**
             * Holds showFragment's third argument, which clears the back stack when true.
             */
            boolean clearStack;

            public PendingFragment(BaseFragment fragment, String tag, boolean clearStack) {
                this.fragment = fragment;
                this.tag = tag;
                this.clearStack = clearStack;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }
    }
}

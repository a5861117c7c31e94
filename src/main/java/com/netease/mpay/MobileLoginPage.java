/*
 * Drives the phone-number login flow inside a host FragmentActivity. It reads a login prompt from
 * the launching intent, picks the first screen or sub-activity for its type, and swaps fragments
 * in one container as the user moves through entry, SMS, password, related-account and
 * frozen-account screens. Fragments are kept in a registry keyed by tag, so a screen shown again
 * is rebound with new arguments instead of rebuilt, and BackStackListener keeps currentFragment in
 * line with the back stack. Fragment switches, launches and activity results that arrive after
 * onSaveInstanceState wait in PendingState until onPostResume. onSubActivityResult turns request
 * and result codes into a finished login, a cancel, a restarted login or another screen, and each
 * finishing method closes through finishIfIdle.
 */
package com.netease.mpay;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.AccountUrls;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileInputFragment;
import com.netease.mpay.login.mobile.MobileLoginFragment;
import com.netease.mpay.login.mobile.MobilePasswordLoginFragment;
import com.netease.mpay.login.mobile.MobileSmsGuideFragment;
import com.netease.mpay.login.mobile.MobileSmsLoginFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.login.mobile.SmsCaptchaFragment;
import com.netease.mpay.server.response.LoginResponse;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.MobileAccount;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.MobileTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.widget.ConfirmDialog;
import com.netease.mpay.widget.FragmentRegistry;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.SharedDialogs;

public class MobileLoginPage extends BaseActivity {
    /**
     * Id of the view that holds every screen; only setupLayout sets it, so fragments can be shown
     * only after the layout has been built.
     */
    private int containerId;
    FragmentManager fragmentManager;
    /**
     * Maps screen tags to fragment instances so a screen shown again is rebound rather than
     * rebuilt; setupLayout, showEnterMobile and result code 8 replace it with an empty one.
     */
    FragmentRegistry fragmentRegistry;
    /**
     * Created in onPostCreate only when the intent carries a prompt that parses.
     */
    LocalAccountStore accountStore;
    LoginPrompt loginParams;
    /**
     * Screen that receives activity results, back-key checks and visibility changes; set by each
     * show method and by BackStackListener.
     */
    BaseFragment currentFragment;

    private Resources resources;

    /**
     * Static, so it is shared by every instance of the page. onDestroy clears it before the
     * base class's onDestroy runs.
     */
    public static SharedDialogs sharedDialogs = new SharedDialogs();

    /**
     * Created on first use and shared by showMessage and showGuideSetSecurity, so at most one such
     * dialog exists per page.
     */
    private ConfirmDialog dialog;

    // 暂存状态保存后到达的事件，恢复后再处理
    private class PendingState {
        /**
         * True between onSaveInstanceState and onPostResume; while set, fragment switches and the
         * set-security launch are queued instead of run.
         */
        boolean stateSaved = false;
        /**
         * Orientation resource value captured by setupLayout; onConfigChanged rebuilds the layout
         * only when the current value differs from it.
         */
        boolean landscape = false;

        boolean hasPendingResult = false;
        PendingActivityResult pendingActivityResult;

        boolean hasPendingFragment = false;
        PendingFragment pendingFragment;

        boolean hasPendingIntent = false;
        PendingIntentResult pendingIntentResult;

        public PendingState() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public void clearPendingResult() {
            hasPendingResult = false;
            pendingActivityResult = null;
        }

        /**
         * A single slot: a second result arriving before onPostResume replaces the first, so only
         * the latest is replayed.
         */
        public void setPendingResult(int requestCode, int resultCode, Intent data) {
            hasPendingResult = true;
            pendingActivityResult = new PendingActivityResult(requestCode, resultCode, data);
        }


        public void setPendingIntent(Intent intent, Integer requestCode) {
            hasPendingIntent = true;
            pendingIntentResult = new PendingIntentResult(intent, requestCode);
        }

        /**
         * Only one fragment switch is kept. The last request made while the state is saved wins.
         */
        public void setPendingFragment(BaseFragment fragment, String tag, boolean replace, boolean addToBackStack) {
            hasPendingFragment = true;
            pendingFragment = new PendingFragment(fragment, tag, replace, addToBackStack);
        }

        public void clearPendingFragment() {
            hasPendingFragment = false;
            pendingFragment = null;
        }

        public void clearPendingIntent() {
            hasPendingIntent = false;
            pendingIntentResult = null;
        }

        private class PendingActivityResult {
            int requestCode;
            int resultCode;
            Intent data;

            public PendingActivityResult(int requestCode, int resultCode, Intent data) {
                this.requestCode = requestCode;
                this.resultCode = resultCode;
                this.data = data;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        private class PendingIntentResult {
            Intent intent;
            Integer requestCode;

            public PendingIntentResult(Intent intent, Integer requestCode) {
                this.intent = intent;
                this.requestCode= requestCode;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }

        private class PendingFragment {
            BaseFragment fragment;
            String tag;
            boolean replace;
            boolean addToBackStack;

            public PendingFragment(BaseFragment fragment, String tag, boolean replace, boolean addToBackStack) {
                this.fragment = fragment;
                this.tag = tag;
                this.replace = replace;
                this.addToBackStack = addToBackStack;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }
    }
    private PendingState pendingState;


    /**
     * The back stack listener and pending state are set up here, before onPostCreate can show any
     * screen, because showFragment and launchSetSecurity read pendingState.
     */
    public MobileLoginPage(FragmentActivity activity) {
        super(activity);
        fragmentManager = activity.getSupportFragmentManager();
        fragmentManager.addOnBackStackChangedListener(new BackStackListener(this));
        pendingState = new PendingState();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragments get their arguments from this page, not from a bundle, so a recreated host
        // doesn't bring them back: onPostCreate builds the screen anew.
        if (savedInstanceState != null) {
            savedInstanceState.remove(ActivityHelper.KEY_FRAGMENTS);
        }
    }

    /**
     * Reads the prompt from the launching intent and opens its first step. A forced set-security
     * prompt starts the set-security activity at once, and a guide prompt that cannot be skipped
     * shows a confirm dialog; both bypass setupLayout. Every other type builds the fragment
     * layout. With no prompt that parses, nothing is set up.
     */
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        resources = activity.getResources();

        loginParams = LoginPrompt.fromBundle(activity.getIntent().getExtras());
        if (loginParams != null) {
            if(loginParams.config != null){
                LoginTypeChecker.setScreenOrientation(activity, loginParams.config.mScreenOrientation);
            }
            accountStore = new LocalAccountStore(activity, loginParams.gameId);

            if(LoginPrompt.PromptType.FORCE_SET_SECURITY == loginParams.promptType){
                // The password and email flags become status ints, true mapping to -1 and false to
                // 0; for example hasPassword true and hasEmail false send -1 and 0.
                launchSetSecurity(
                        ((LoginPrompt.ForceSetSecurityPrompt) loginParams).sessionToken,
                        ((LoginPrompt.ForceSetSecurityPrompt) loginParams).hasPassword ? -1 : 0,
                        ((LoginPrompt.ForceSetSecurityPrompt) loginParams).hasEmail ? -1 : 0,
                        ((LoginPrompt.ForceSetSecurityPrompt) loginParams).securityHint);
            }else if(LoginPrompt.PromptType.GUIDE_SET_SECURITY == loginParams.promptType
                    && !((LoginPrompt.GuideSetSecurityPrompt)loginParams).allowSkip){
                LoginSuccessFragment.LoginResult2 guide = new LoginSuccessFragment.LoginResult2(loginParams.gameId, loginParams.userType
                        , ((LoginPrompt.GuideSetSecurityPrompt) loginParams).guideToken
                        , loginParams.clientUsername, false, ((LoginPrompt.GuideSetSecurityPrompt) loginParams).guideState, true);
                showGuideSetSecurity(guide);
            }else {
                setupLayout();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        pendingState.stateSaved = true;
    }

    /**
     * Replays what arrived while the state was saved, in a fixed order: the activity result first,
     * then the queued fragment switch, then the queued launch.
     */
    @Override
    public void onPostResume() {
        super.onPostResume();

        // Cleared before replaying so that showFragment and launchSetSecurity, when called from
        // the replayed result, run at once rather than queue again.
        pendingState.stateSaved = false;

        if (pendingState.hasPendingResult && pendingState.pendingActivityResult != null) {
            // The replayed result may itself show a screen; that switch commits now, and a
            // fragment queued earlier is committed after it by the next step, replacing it in the
            // container.
            onSubActivityResult(pendingState.pendingActivityResult.requestCode, pendingState.pendingActivityResult.resultCode, pendingState.pendingActivityResult.data);
            pendingState.clearPendingResult();
        }
        if (pendingState.hasPendingFragment) {
            showFragment(pendingState.pendingFragment.fragment, pendingState.pendingFragment.tag, pendingState.pendingFragment.replace, pendingState.pendingFragment.addToBackStack);
            pendingState.clearPendingFragment();
        }
        if (pendingState.hasPendingIntent) {
            activity.startActivityForResult(pendingState.pendingIntentResult.intent, pendingState.pendingIntentResult.requestCode);
            pendingState.clearPendingIntent();
        }
    }

    @Override
    public void onDestroy() {
        // Dialogs are cleared before the base class's onDestroy, so none stays open over the screen
        // being returned to.
        if (sharedDialogs != null) {
            sharedDialogs.clear();
        }
        super.onDestroy();
    }

    /**
     * Back is allowed whenever the current screen reports itself interactive; otherwise the base
     * class decides.
     */
    @Override
    public boolean canGoBack() {
        if (currentFragment != null && currentFragment.isInteractive()) {
            return true;
        }
        return super.canGoBack();
    }

    /**
     * A landscape/portrait flip rebuilds through setupLayout, which empties the registry and back
     * stack and returns to the prompt's first screen; other configuration changes keep the current
     * screens.
     */
    @Override
    public void onConfigChanged(Configuration newConfig) {
        super.onConfigChanged(newConfig);

        // 横竖屏切换，重新设置content
        if (pendingState.landscape != resources.getBoolean(R.bool.netease_mpay__config_landscape)) {
            setupLayout();
        }
    }

    /**
     * Forwards the page's interactive flag only to the current screen; fragments held in the
     * registry but not shown are not updated.
     */
    @Override
    public void onUserVisible(boolean interactive) {
        super.onUserVisible(interactive);

        if(currentFragment != null){
            currentFragment.setInteractive(interactive);
        }
    }

    /**
     * Reuses the lazily created confirm dialog to show a plain message.
     */
    void showMessage(String msg){
        if(dialog == null){
            dialog = new ConfirmDialog(activity);
        }
        dialog.showMessage(msg);
    }

    /**
     * Builds the container and opens the first screen for the prompt type. The landscape value is
     * stored first so onConfigChanged compares against the layout actually inflated, and the
     * registry and back stack are emptied so no screen from an earlier layout survives.
     */
    final void setupLayout() {
        pendingState.landscape = resources.getBoolean(R.bool.netease_mpay__config_landscape);
        activity.setContentView(R.layout.netease_mpay__login_mobile_login);
        containerId = R.id.netease_mpay__login_mobile_login_fragment;

        fragmentRegistry = new FragmentRegistry();
        // 清堆栈
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        switch (loginParams.promptType) {
            case MOBILE_LOGIN:
                showEnterMobile(new MobileInputFragment.LoginArgs(loginParams.gameId, loginParams.userType, loginParams.clientUsername
                        , ((LoginPrompt.MobileLoginPrompt) loginParams).mobileNumber, loginParams.callback));
                break;
            case MOBILE_FROZEN:
                showMobileFrozen(new AccountFreezeFragment.FreezeArgs(loginParams.clientUsername, ((LoginPrompt.MobileFrozenPrompt) loginParams).frozenState));
                break;
            case RELATED_LOGIN:
                // Both branches pass the related username, verify state and account list; when
                // switching is allowed they go to the SMS login screen instead of the
                // related-accounts list.
                if (((LoginPrompt.RelatedLoginPrompt) loginParams).allowSwitch) {
                    showGuideVerifySms(new MobileSmsLoginFragment.SmsLoginParams(loginParams.gameId, loginParams.userType
                            , loginParams.clientUsername, loginParams.autoLogin, ((LoginPrompt.RelatedLoginPrompt) loginParams).relatedUsername
                            , ((LoginPrompt.RelatedLoginPrompt) loginParams).verifyState, ((LoginPrompt.RelatedLoginPrompt) loginParams).relatedAccounts));
                } else {
                    showRelatedLogin(new RelatedLoginsFragment.RelatedParams(loginParams.gameId, loginParams.userType, loginParams.clientUsername
                            , ((LoginPrompt.RelatedLoginPrompt) loginParams).relatedUsername, ((LoginPrompt.RelatedLoginPrompt) loginParams).verifyState
                            , ((LoginPrompt.RelatedLoginPrompt) loginParams).relatedAccounts));
                }

                break;

            case FORCE_LOGIN_SMS:
                // The two forced SMS types build the same guide screen and differ only in the last
                // flag: true for FORCE_LOGIN_SMS, false for FORCE_VERIFY_SMS.
                showSmsLogin(new MobileSmsGuideFragment.GuideParams(loginParams.gameId, loginParams.userType, loginParams.clientUsername, true, true));
                break;

            case FORCE_VERIFY_SMS:
                showSmsLogin(new MobileSmsGuideFragment.GuideParams(loginParams.gameId, loginParams.userType, loginParams.clientUsername, true, false));
                break;

            case GUIDE_SET_SECURITY: {
                // Without allowSkip no screen is shown here; onPostCreate shows the guide dialog
                // for that case instead of calling setupLayout.
                if (((LoginPrompt.GuideSetSecurityPrompt) loginParams).allowSkip) {
                    showGuideVerifySms(new MobileSmsLoginFragment.SmsLoginParams(loginParams.gameId, loginParams.userType
                            , loginParams.clientUsername, loginParams.autoLogin, ((LoginPrompt.GuideSetSecurityPrompt) loginParams).guideToken
                            , ((LoginPrompt.GuideSetSecurityPrompt) loginParams).guideState, null));
                }
                break;
            }
        }
    }

    /**
     * Root screen: always built new on a fresh registry, registered under its tag rather than put
     * on the back stack, and shown after the back stack is cleared, so BackStackListener finds it
     * when the stack empties.
     */
    void showEnterMobile(MobileInputFragment.LoginArgs args) {
        fragmentRegistry = new FragmentRegistry();

        MobileInputHandler callback = new MobileInputHandler(this);
        currentFragment = new MobileInputFragment(args, callback);
        showFragment(currentFragment, "EnterMobile", true, true);
    }

    /**
     * Reuses the registered frozen-account fragment when one exists, rebinding it with the new
     * arguments and a fresh callback; it is pushed on top of the back stack without clearing it.
     */
    void showMobileFrozen(AccountFreezeFragment.FreezeArgs args) {
        SecurityCallback callback = new SecurityCallback(this);
        currentFragment = fragmentRegistry.get("MobileFrozen");

        if (currentFragment == null) {
            currentFragment = new AccountFreezeFragment(args, callback);
            fragmentRegistry.put("MobileFrozen", currentFragment);
        } else {
            ((AccountFreezeFragment) currentFragment).bindArgs(args, callback);
        }
        showFragment(currentFragment, "MobileFrozen", false, false);
    }

    /**
     * Same reuse pattern as showMobileFrozen; the callback is built from args, so a reused
     * fragment gets one matching the new arguments.
     */
    void showMobileLogin(MobileLoginFragment.LoginArgs args) {
        ForgotPasswordCallback callback = new ForgotPasswordCallback(this, args);
        currentFragment = fragmentRegistry.get("MobileLogin");

        if (currentFragment == null) {
            currentFragment = new MobileLoginFragment(args, callback);
            fragmentRegistry.put("MobileLogin", currentFragment);
        } else {
            ((MobileLoginFragment) currentFragment).setArguments(args, callback);
        }
        showFragment(currentFragment, "MobileLogin", false, false);
    }

    /**
     * Pushed on the back stack like the login screen, so back returns to the screen beneath.
     */
    void showMobileRegister( SmsCaptchaFragment.LoginParams params) {
        BindRequestCallback callback = new BindRequestCallback(this, params);
        currentFragment = fragmentRegistry.get("MobileRegister");
        if (currentFragment == null) {
            currentFragment = new SmsCaptchaFragment( params, callback);
            fragmentRegistry.put("MobileRegister", currentFragment);
        } else {
            ((SmsCaptchaFragment) currentFragment).setParams(params, callback);
        }
        showFragment(currentFragment, "MobileRegister", false, false);
    }

    /**
     * Passing true for clearBackStack empties the stack before pushing, leaving this screen as the
     * only entry; back then pops to an empty stack and BackStackListener falls back to the
     * registered entry screen.
     */
    void showRelatedLogin(RelatedLoginsFragment.RelatedParams params) {
        RelatedUrsCallback callback = new RelatedUrsCallback(this, params);
        currentFragment = fragmentRegistry.get("RelatedLogin");
        if (currentFragment == null) {
            currentFragment = new RelatedLoginsFragment(params, callback);
            fragmentRegistry.put("RelatedLogin", currentFragment);
        } else {
            ((RelatedLoginsFragment) currentFragment).setParams(params, callback);
        }
        showFragment(currentFragment, "RelatedLogin", false, true);
    }

    /**
     * Pushed without clearing, like the password login screen.
     */
    void showRelatedPasswdLogin(MobilePasswordLoginFragment.LoginArgs args) {

        ServiceRuleCallback callback = new ServiceRuleCallback(this);
        currentFragment = fragmentRegistry.get("RelatedPasswdLogin");

        if (currentFragment == null) {
            currentFragment = new MobilePasswordLoginFragment(args, callback);
            fragmentRegistry.put("RelatedPasswdLogin", currentFragment);
        } else {
            ((MobilePasswordLoginFragment) currentFragment).setParams(args, callback);
        }
        showFragment(currentFragment, "RelatedPasswdLogin", false, false);
    }

    /**
     * Also clears the back stack before pushing, as showRelatedLogin does.
     */
    void showSmsLogin(MobileSmsGuideFragment.GuideParams params) {
        SmsVerifyCallback callback = new SmsVerifyCallback(this, params);
        currentFragment = fragmentRegistry.get("SmsLogin");
        if (currentFragment == null) {
            currentFragment = new MobileSmsGuideFragment(params, callback);
            fragmentRegistry.put("SmsLogin", currentFragment);
        } else {
            ((MobileSmsGuideFragment) currentFragment).setParams(params, callback);
        }
        showFragment(currentFragment, "SmsLogin", false, true);
    }

    /**
     * Reached from setupLayout for related logins that allow switching and for skippable security
     * guides; clears the stack like showRelatedLogin.
     */
    void showGuideVerifySms(MobileSmsLoginFragment.SmsLoginParams params) {
        RuleCallback callback = new RuleCallback(this, params);
        currentFragment = fragmentRegistry.get("GuideVerifySms");
        if (currentFragment == null) {
            currentFragment = new MobileSmsLoginFragment(params, callback);
            fragmentRegistry.put("GuideVerifySms", currentFragment);
        } else {
            ((MobileSmsLoginFragment) currentFragment).setParams(params, callback);
        }
        showFragment(currentFragment, "GuideVerifySms", false, true);
    }

    /**
     * Shows the security guide as a confirm dialog, not a fragment, with the guide's email
     * formatted into the message. The confirm button opens the in-session set-account page under
     * request code 10, whose result leads to proceedWithAccount; the cancel button goes to
     * ProceedClickListener.
     */
    void showGuideSetSecurity(LoginSuccessFragment.LoginResult2 guide) {
        String msg = String.format(activity.getString(R.string.netease_mpay__login_mobile_guide_set_security), AccountTextUtils.formatDisplayAccount(guide.email));
        String cancelText = activity.getString(R.string.netease_mpay__bind_guide_cancel);
        DialogInterface.OnClickListener cancel = new ProceedClickListener(this,guide);
        String okText = activity.getString(R.string.netease_mpay__login_do_set);
        DialogInterface.OnClickListener proceed = new SetAccountClickListener(this);

        if (dialog == null) {
            dialog = new ConfirmDialog(activity);
        }
        dialog.showConfirm(msg, okText, proceed, cancelText, cancel, false);
    }

    // register 为 true 时登记到 fragmentRegistry，否则加入返回栈；clearBackStack 为 true 时先清空返回栈
    private void showFragment(BaseFragment fragment, String tag, boolean register, boolean clearBackStack) {
        // While the state is saved the switch is queued with all four arguments and replayed by
        // onPostResume; the registry put and back stack change happen only when it is committed.
        if (pendingState != null && pendingState.stateSaved) {
            pendingState.setPendingFragment(fragment, tag, register, clearBackStack);
        } else {
            // Popping inclusively with a null name removes every entry, so the new fragment
            // becomes the only stacked screen or, when registered, the root.
            if (clearBackStack && fragmentManager != null) {
                fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(containerId, fragment, tag);
            // The tag doubles as the back stack entry name, which BackStackListener uses to look
            // the fragment up again.
            if (register) {
                fragmentRegistry.put(tag, fragment);
            } else {
                transaction.addToBackStack(tag);
            }
            // commit, not commitAllowingStateLoss. Deferring while the state is saved keeps this call
            // off the saved-state window.
            transaction.commit();
        }
    }

    /**
     * Opens a web page or an in-session account action for the target. Web pages use the first
     * intent and report back under codes 7, 3, 5 or 6; in-session actions use the second and
     * report under 2 or 10. Unless the current screen handles the result, onSubActivityResult
     * restarts login for 5 and 6, runs proceedWithAccount for 10, reads the result code for 3, and
     * takes no page-level action for 2 and 7.
     */
    void handleAccountAction(SecurityCenterCallback.SecurityCenterTarget targetCode){
        Intent offlineBarrierIntent = MpayActivity.getLaunchIntent(activity, "web_link", null);
        // Null when no device has been stored; the entry URL is then built with a null device key.
        DeviceInfo deviceInfo = accountStore.devices().load();
        Intent webverifyIntent = MpayActivity.getLaunchIntent(activity, "web_link", null);

        switch(targetCode){
            case URS_FORGET_PASSWD:
                Bundle params = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, false).setUrl("https://reg.account.example/reg/reg_mob2_retake_pw.jsp"));
                offlineBarrierIntent.putExtras(params);
                activity.startActivityForResult(offlineBarrierIntent, 7);
                break;
            case SERVICE_RULE:
                Bundle agreement = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, false).setUrl("https://aq.reg.account.example/yd/agreement"));
                offlineBarrierIntent.putExtras(agreement);
                activity.startActivityForResult(offlineBarrierIntent, 3);
                break;
            case PRIVACY_RULE:
                Bundle agreementGame = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, false).setUrl("https://aq.reg.account.example/yd/agreementGame"));
                offlineBarrierIntent.putExtras(agreementGame);
                activity.startActivityForResult(offlineBarrierIntent, 3);
                break;
            case SECURITY_CENTER:
                Bundle securityHome = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, true).setUrl(AccountUrls.buildEntryUrl(deviceInfo != null ? deviceInfo.deviceKey : null, AccountUrls.PageType.OFFLINE_HOME_PAGE)));
                offlineBarrierIntent.putExtras(securityHome);
                activity.startActivityForResult(offlineBarrierIntent, 3);
                break;
            case CHANGE_ACCOUNT:
                Bundle changeMobile = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, true).setUrl(AccountUrls.buildEntryUrl(deviceInfo != null ? deviceInfo.deviceKey : null, AccountUrls.PageType.OFFLINE_CHANGE_ACCOUNT)));
                offlineBarrierIntent.putExtras(changeMobile);
                activity.startActivityForResult(offlineBarrierIntent, 3);
                break;
            case ACCOUNT_UN_FREEZE:
                Bundle unfreeze = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, true).setUrl(AccountUrls.buildEntryUrl(deviceInfo != null ? deviceInfo.deviceKey : null, AccountUrls.PageType.OFFLINE_ACCOUNT_UNFREEZE)));
                offlineBarrierIntent.putExtras(unfreeze);
                activity.startActivityForResult(offlineBarrierIntent, 5);
                break;
            case ACCOUNT_UN_LOCK:
                Bundle unlock = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.OUTGOING, true).setUrl(AccountUrls.buildEntryUrl(deviceInfo != null ? deviceInfo.deviceKey : null, AccountUrls.PageType.OFFLINE_ACCOUNT_UNLOCK)));
                offlineBarrierIntent.putExtras(unlock);
                activity.startActivityForResult(offlineBarrierIntent, 6);
                break;
            case SECURITY_CENTER_IN_SESSION:
                Bundle ursHint = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.MOBILE_SECURITY_CENTER, true).setMobile(loginParams.clientUsername));
                webverifyIntent.putExtras(ursHint);
                activity.startActivityForResult(webverifyIntent, 2);
                break;
            case CHANGE_ACCOUNT_IN_SESSION:
                Bundle mobileChange = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.MOBILE_CHANGE_ACCOUNT, true).setMobile(loginParams.clientUsername));
                webverifyIntent.putExtras(mobileChange);
                activity.startActivityForResult(webverifyIntent, 2);
                break;
            case SET_ACCOUNT_IN_SESSION:
                Bundle setAccount = WebVerifyActivity.buildArguments(new WebVerifyActivity.LaunchParams(loginParams.gameId, loginParams.config, loginParams.userType, MobileTask.Action.MOBILE_SET_ACCOUNT, true).setMobile(loginParams.clientUsername));
                webverifyIntent.putExtras(setAccount);
                activity.startActivityForResult(webverifyIntent, 10);
                break;
        }
    }

    /**
     * Packs the prompt's game, user type and config plus the given session token and status ints
     * into extras for the set-security launch; its result under request code 1 is read in
     * onSubActivityResult.
     */
    void launchSetSecurity(String ursSsn, int pwdStatus, int emailStatus, String email) {
        Bundle extras = new Bundle();
        extras.putString("actions", "login_set_security");
        extras.putString("game_id", loginParams.gameId);
        extras.putString("user_type", loginParams.userType);
        extras.putString("urs_ssn", ursSsn);
        extras.putInt("pwd_status", pwdStatus);
        extras.putInt("email_status", emailStatus);
        extras.putString("email", email);
        extras.putSerializable("mpay_config", loginParams.config);
        Intent intent = MpayLoginActivity.getLaunchIntent(activity, "set_security", extras);

        // While the state is saved, the launch is queued. onPostResume starts it with the same
        // request code 1.
        if(pendingState.stateSaved){
            pendingState.setPendingIntent(intent, 1);
        }else{
            activity.startActivityForResult(intent, 1);
        }
    }

    /**
     *
     * 各结束方法共享的finish流程
     */
    private void finishIfIdle() {
        // A page already destroyed is not finished again; otherwise the registry is emptied before
        // the activity closes.
        if (!isDestroyed()) {
            if (fragmentRegistry != null) {
                fragmentRegistry.clear();
            }
            activity.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);

        // Results are always stored, never handled here. They are replayed through
        // onSubActivityResult in onPostResume.
        pendingState.setPendingResult(requestCode, resultCode, data);
    }


    /**
     * Handles a replayed activity result. Result code 8 resets to a fresh entry screen and stops
     * there; any other result may first start a login from code 17 data, is then offered to the
     * current screen, and only if that screen does not handle it is routed by request code.
     */
    public void onSubActivityResult(int requestCode, int resultCode, Intent data) {
        // 结果码8：清除当前用户记录，重新输入手机号
        if (resultCode == 8 && data != null) {
            UserInfo userInfo = accountStore.accounts().getCurrent(loginParams.userType);
            if (userInfo != null) {
                // Logs out the current account for this user type, if one is stored, before the
                // page returns to phone entry.
                accountStore.accounts().logout(userInfo.uid, loginParams.userType);
            }
            fragmentRegistry = new FragmentRegistry();
            // 清堆栈
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            // The account from extra "10" fills the client username slot, and no mobile number is
            // given.
            showEnterMobile(new MobileInputFragment.LoginArgs(loginParams.gameId, loginParams.userType
                    , data.getStringExtra("10"), null, loginParams.callback));

        } else {
            // 结果码17：用返回的帐号信息重新登录
            if (resultCode == 17 && data != null) {
                // Both the client id and a LoginResponse must be present; the task then logs in
                // with the returned account, and AccountCallback finishes the page on success. The
                // result still goes on to the checks below.
                final String firstClientId = data.getStringExtra("10");
                LoginResponse summary = (LoginResponse) data.getSerializableExtra("17");
                if (!TextUtils.isEmpty(firstClientId) && summary != null) {
                    ThirdPartyLoginTask.NewAccountHolder holder = new ThirdPartyLoginTask.NewAccountHolder(firstClientId, summary.userName, summary.ydAccount, summary.token, false);
                    ThirdPartyLoginTask task = new ThirdPartyLoginTask(activity, loginParams.gameId, loginParams.userType, holder
                            , false, new AccountCallback(this));
                    task.start();
                }
            }

            if (!(currentFragment != null && currentFragment.handleActivityResult(requestCode, resultCode, data))) {
                // Codes 5 and 6, the unfreeze and unlock pages, restart login through
                // finishAfterVerify whatever the result code.
                if (requestCode == 5 || requestCode == 6) {
                    finishAfterVerify();
                } else if (requestCode != 2) {
                    // A forced set-security flow answered with result 5 logs in again with the
                    // stored account found by the session token, using AccountErrorHandler as the
                    // callback; the page is not finished here.
                    if (requestCode == 1 && 5 == resultCode && loginParams.promptType == LoginPrompt.PromptType.FORCE_SET_SECURITY) {
                        MobileAccount account = accountStore.accounts().findMobileAccount(((LoginPrompt.ForceSetSecurityPrompt) loginParams).sessionToken);
                        new ThirdPartyLoginTask(activity, loginParams.gameId, loginParams.userType, new ThirdPartyLoginTask.ExistingAccountHolder(account)
                                , loginParams.autoLogin, new AccountErrorHandler(this)).start();
                    }
                    // Code 10 comes from the in-session set-account page opened by the guide
                    // dialog.
                    if (requestCode == 10){
                        proceedWithAccount();
                    } else if(requestCode == 1 || requestCode == 3
                            || requestCode == 4 || requestCode == 9){

                        // Result 0 carries the login extras passed to finishWithUser, and the int
                        // extra defaults to 7 when absent. For example, request 3 with result 1
                        // cancels, with result 3 restarts login, and with result 6 plus data opens
                        // the frozen screen.
                        if(resultCode == 0 && data != null) {
                            final String ursSsn = data.getStringExtra("6");
                            final String userName = data.getStringExtra("0");
                            final String userId = data.getStringExtra("2");
                            final String sessionId = data.getStringExtra("1");
                            final String simpleToken = data.getStringExtra("12");
                            final String simpleTokenId = data.getStringExtra("13");
                            final int cardKey = data.getIntExtra("5", 7);
                            finishWithUser(ursSsn, userName, sessionId, userId, cardKey, simpleToken, simpleTokenId);
                        } else if(resultCode == 1){
                            cancelAndFinish();
                        }else if(resultCode == 3) {
                            finishAfterVerify();
                        }else if(resultCode == 6 && data != null){
                            showMobileFrozen(new AccountFreezeFragment.FreezeArgs(data.getStringExtra("10")
                                    , LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
                        }
                    }
                }
            }
        }
    }

    /**
     * Finishes with the stored login when a device record and a logged-in current account with a
     * non-empty uid both exist; the device id goes out as the device id and the uid fills the
     * account and uid slots. Otherwise only a security-guide prompt is cancelled, and other
     * prompts leave the page open.
     */
    final void proceedWithAccount(){
        DeviceInfo deviceInfo = accountStore.devices().load();
        UserInfo userInfo = accountStore.accounts().getCurrent(loginParams.userType);
        // OK，登陆成功
        if(deviceInfo != null && userInfo != null && !TextUtils.isEmpty(userInfo.uid) && userInfo.loggedIn){
            finishWithUser(userInfo.uid, deviceInfo.deviceId, userInfo.uid, userInfo.token, userInfo.type, userInfo.nickname, userInfo.avatar);
        }else{
            if(loginParams.promptType.equals(LoginPrompt.PromptType.GUIDE_SET_SECURITY)){
                cancelAndFinish();
            }
        }
    }

    /**
     * Starts a new login with the same game, config, user type and callback before closing this
     * page, so the caller's callback is handed to the new flow.
     */
    final void finishAfterVerify(){
        LoginManager.getInstance().startLogin(activity, loginParams.gameId, loginParams.config, loginParams.userType, loginParams.callback, true, 4);
        finishIfIdle();
    }

    /**
     * Saves the account with nickname and avatar through AuthRecorder first, then reports the user
     * either to the prompt's callback or, when there is none, as result 0 with extras under keys
     * that onSubActivityResult also reads for result 0. The account argument is used only for the
     * record.
     */
    final void finishWithUser(String account, String devId, String uid, String token, int type, String nickname, String avatarUrl) {
        AuthRecorder recorder = new AuthRecorder(activity, loginParams.gameId, account, type, loginParams.userType);
        recorder.save(nickname, avatarUrl);

        if (loginParams.callback != null) {
            loginParams.callback.onLoginSuccess(new User(devId, uid, token, type, null, nickname, avatarUrl));
        } else {
            Intent data = new Intent();
            Bundle extras = new Bundle();
            extras.putString("0", devId);
            extras.putString("1", uid);
            extras.putString("2", token);
            extras.putInt("5", type);
            extras.putString("12", nickname);
            extras.putString("13", avatarUrl);
            data.putExtras(extras);

            activity.setResult(0, data);
        }
        finishIfIdle();
    }

    /**
     * Reports the dialog's end to the callback when there is one and sets result 1, the code
     * onSubActivityResult also treats as a cancel.
     */
    final void cancelAndFinish() {
        if(loginParams.callback != null){
            loginParams.callback.onDialogFinish();
        }
        activity.setResult(1);
        finishIfIdle();
    }

    /**
     * Same as cancelAndFinish except for result code 2.
     */
    final void finishWithCancel(){
        if(loginParams.callback != null){
            loginParams.callback.onDialogFinish();
        }
        activity.setResult(2);
        finishIfIdle();
    }
}

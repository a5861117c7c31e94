/*
 * Second step of a mobile login. It sends an SMS code to args.mobile, shows a countdown in place
 * of the get-code link, and submits the typed code through ThirdPartyLoginTask. Send results come
 * back through SendSmsCallback and login results through GuideLoginResultCallback, and both report
 * to the SmsGuideListener. args and listener must be set, by the two-argument constructor or
 * setParams, before onCreateView runs.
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
import android.widget.EditText;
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

public class MobileSmsGuideFragment extends BaseFragment {
    /**
     * onNavigate, onDismiss and onDone, which are also called on this listener, come from the
     * SecurityCenterCallback side of the interface.
     */
    public static interface SmsGuideListener
        extends SecurityCenterCallback {

        public abstract void onActionRequested(SecurityCenterCallback.SecurityCenterTarget securitycentertarget);

        /**
         * GuideLoginResultCallback fills the int arguments with 1 or 0 from channel flags, or with
         * a -1 that marks the set-password or set-email case.
         */
        public abstract void onVerifyRequired(String s, int i, int j, String s1, int k);

        public abstract void onLoginSucceeded(String s, String s1, GameInfoResponse.SwitchFlags switchflags, ArrayList arraylist);

        public abstract void onLoginWithSession(String s, String s1, String s2, String s3, String s4, String s5);

        public abstract void onFrozen(String s);

        public abstract void onLocked(String s);
    }

    public static class GuideParams {

        public String sessionId;
        public String deviceId;
        public String mobile;
        public boolean forceCaptcha;
        /**
         * When true, bindViews replaces the verify text with the formatted mobile number.
         */
        public boolean mobileHint;

        public GuideParams(String s, String s1, String s2, boolean flag, boolean flag1) {
            sessionId = s;
            deviceId = s1;
            mobile = s2;
            forceCaptcha = flag;
            mobileHint = flag1;
        }
    }

    /**
     * Created in both constructors, so it exists before any login task starts.
     */
    private ThirdPartyLoginTask.ThirdPartyCallback loginCallback;
    GuideParams args;
    SmsGuideListener listener;
    private TextView captchaView;
    private EditText captchaInput;
    private TextView countdownView;
    private ActivityFinisher.CountdownTimer countdownTimer;
    Button loginButton;
    Resources resources;
    private Activity activity;
    /**
     * Cleared in onCreate, so a fragment that passes through onCreate again sends one more
     * automatic code.
     */
    private boolean smsRequested;

    public MobileSmsGuideFragment() {
        loginCallback = new GuideLoginResultCallback(this);
    }

    public MobileSmsGuideFragment(GuideParams guideparams, SmsGuideListener smsguidelistener) {
        loginCallback = new GuideLoginResultCallback(this);
        args = guideparams;
        listener = smsguidelistener;
    }

    private void bindViews(View view) {
        TextView textview = (TextView) view.findViewById(R.id.netease_mpay__login_guide_verfiy_sms);
        // The text is replaced only when the layout has this view and mobileHint is set; otherwise
        // the layout's own text stays.
        if (textview != null && args.mobileHint) {
            textview.setText(String.format(resources.getString(R.string.netease_mpay__login_mobile_login_verify_number), new Object[] {
                AccountTextUtils.formatDisplayAccount(args.mobile)
            }));
        }
        captchaInput = (EditText) view.findViewById(R.id.netease_mpay__login_captcha);
        captchaView = (TextView) view.findViewById(R.id.netease_mpay__login_get_captcha);
        countdownView = (TextView) view.findViewById(R.id.netease_mpay__login_captcha_countdown);
        loginButton = (Button) view.findViewById(R.id.netease_mpay__login_login);
        countdownTimer = new ActivityFinisher.CountdownTimer(countdownView, 60, 1, new CountdownCallback2(this));
        view.findViewById(R.id.netease_mpay__login_security_center).setOnClickListener(new SecurityCenterClickListener(this));
        // From here on the parameter holds the change-mobile view, which is made visible (0 is
        // View.VISIBLE).
        view = view.findViewById(R.id.netease_mpay__login_change_mobile);
        view.setVisibility(0);
        view.setOnClickListener(new ChangeAccountClickListener(this));
        captchaInput.addTextChangedListener(new SmsCaptchaTextWatcher(this));
        // Sets the initial enabled state from the current text, so whitespace-only input leaves
        // the button disabled.
        ActivityFinisher.setButtonEnabled(loginButton, hasCaptchaInput());
        captchaInput.setOnEditorActionListener(new SubmitEditorActionListener(this));
        // A button click hides the keyboard for the clicked view's window before submitting; the
        // editor action path submits without hiding it.
        loginButton.setOnClickListener(new ActivityFinisher.SafeClickListener() {

            @Override
            protected void onSafeClick(View view1) {
                ActivityFinisher.hideSoftInput(activity, view1.getWindowToken());
                submitCaptcha();
            }

        });
    }

    /**
     * SendSmsCallback calls this when the send response has no success. It stops the countdown and
     * shows the link again (8 is View.GONE), but keeps the link's text and listener, then opens a
     * CaptchaDialog with the mobile, title and message.
     */
    void requestSmsCode(String s, String s1, String s2) {
        captchaView.setVisibility(0);
        countdownView.setVisibility(8);
        countdownTimer.stop();
        (new CaptchaDialog(activity, s, s1, s2)).show();
    }

    /**
     * The countdown replaces the link before the task runs, so the link cannot be tapped again
     * while a send is pending. The flag goes straight to SmsSendTask.
     */
    final void requestCaptcha(boolean flag) {
        showCountdown();
        (new SmsSendTask(activity, args.sessionId, args.deviceId, args.mobile, flag, new SendSmsCallback(this))).execute();
    }

    /**
     * Trims before checking: "  12 " gives true, "   " gives false, and a field not yet bound
     * gives false.
     */
    final boolean hasCaptchaInput() {
        return captchaInput != null && !captchaInput.getText().toString().trim().equals("");
    }

    /**
     * Used at view creation, when the countdown ends and on send errors; each call attaches a
     * fresh GetCaptchaClickListener.
     */
    final void showGetCaptchaAgain() {
        captchaView.setVisibility(0);
        countdownView.setVisibility(8);
        countdownTimer.stop();
        captchaView.setText(resources.getString(R.string.netease_mpay__login_get_captcha_again));
        captchaView.setOnClickListener(new GetCaptchaClickListener(this));
    }

    private void showCountdown() {
        captchaView.setVisibility(8);
        countdownView.setVisibility(0);
        countdownTimer.start();
    }

    /**
     * A whitespace-only code shows the sms-empty message and starts no task.
     */
    final void submitCaptcha() {
        String s = captchaInput.getText().toString().trim();
        if (s.equals("")) {
            listener.onNavigate(resources.getString(R.string.netease_mpay__login_login_failed_sms_empty));
            return;
        } else {
            (new ThirdPartyLoginTask(activity, args.sessionId, args.deviceId, new ThirdPartyLoginTask.WeiboRegisterHolder(args.mobile, s), args.forceCaptcha, loginCallback)).execute();
            return;
        }
    }

    public void setParams(GuideParams guideparams, SmsGuideListener smsguidelistener) {
        args = guideparams;
        listener = smsguidelistener;
    }

    @Override
    public void setInteractive(boolean flag) {
    }

    @Override
    public boolean isInteractive() {
        listener.onDone();
        return true;
    }

    /**
     * Only request code 1 with result code 5 starts a login and returns true; every other pair
     * returns false.
     */
    @Override
    public boolean handleActivityResult(int i, int j, Intent intent) {
        LocalAccountStore localaccountstore = new LocalAccountStore(activity, args.sessionId);
        boolean flag;
        if (1 == i && 5 == j) {
            // Logs in with the stored mobile account matching args.mobile through
            // ExistingAccountHolder, with no typed code.
            MobileAccount mobileaccount = localaccountstore.accounts().findMobileAccount(args.mobile);
            (new ThirdPartyLoginTask(activity, args.sessionId, args.deviceId, new ThirdPartyLoginTask.ExistingAccountHolder(mobileaccount), args.forceCaptcha, loginCallback)).execute();
            flag = true;
        } else {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        resources = activity.getResources();
        smsRequested = false;
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.netease_mpay__login_mobile_login_sms_guide, viewgroup, false);
        // The skip link is hidden on this screen, while MobileSmsLoginFragment shows it.
        view.findViewById(R.id.netease_mpay__login_skip).setVisibility(8);
        activity = getActivity();
        // Returning null skips bindViews and the automatic send, so no views, timer or listeners
        // are set up.
        if (activity == null || activity.isFinishing() || listener == null) {
            return null;
        }
        bindViews(view);
        showGetCaptchaAgain();
        // the first code is sent automatically only once per fragment instance
        if (!smsRequested) {
            requestCaptcha(true);
            smsRequested = true;
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Needs both views in the host activity's layout. Back is hidden, and cancel now dismisses
        // through the listener.
        activity.findViewById(R.id.netease_mpay__login_back).setVisibility(8);
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new CancelLoginClickListener2(this));
    }

}

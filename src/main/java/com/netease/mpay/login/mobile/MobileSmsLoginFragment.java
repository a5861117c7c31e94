/*
 * SMS login screen for a known mobile number. It either requests verification up front from
 * riskInfo or sends a code automatically, then submits the typed code through ThirdPartyLoginTask,
 * with results sent through SmsLoginResultCallback to the SmsLoginListener. A skip path, from the
 * skip link or the activity's cancel button, goes through performLogin. That method finishes with
 * extraOptions or a stored local account, or it dismisses. args, including a non-null riskInfo,
 * and listener must be set before onCreate.
 */
package com.netease.mpay.login.mobile;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.task.SmsSendTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.R;

import java.util.ArrayList;

public class MobileSmsLoginFragment extends BaseFragment {
    public static interface SmsLoginListener
        extends SecurityCenterCallback {

        public abstract void onActionRequested(SecurityCenterCallback.SecurityCenterTarget securitycentertarget);

        public abstract void onVerifyRequired(String s, int i, int j, String s1, int k);

        public abstract void onLoginSucceeded(String s, String s1, GameInfoResponse.SwitchFlags switchflags, ArrayList arraylist);

        public abstract void onLoginWithDetails(String s, String s1, String s2, String s3, int i, String s4, String s5);

        public abstract void onFrozen(String s);

        public abstract void onLocked(String s);
    }

    /**
     * riskInfo decides in onCreate whether verification is requested and in onCreateView whether a
     * code is sent. A non-empty extraOptions makes performLogin skip the local account lookup.
     */
    public static class SmsLoginParams {

        public String sessionId;
        public String deviceId;
        public String mobile;
        public boolean forceCaptcha;
        public String mobileHint;
        public GameInfoResponse.SwitchFlags riskInfo;
        public ArrayList extraOptions;

        public SmsLoginParams(String s, String s1, String s2, boolean flag, String s3, GameInfoResponse.SwitchFlags switchflags, ArrayList arraylist) {
            sessionId = s;
            deviceId = s1;
            mobile = s2;
            forceCaptcha = flag;
            mobileHint = s3;
            riskInfo = switchflags;
            extraOptions = arraylist;
        }
    }

    /**
     * Created in both constructors; the callback reads listener from this fragment when each
     * result arrives.
     */
    private ThirdPartyLoginTask.ThirdPartyCallback loginCallback;
    SmsLoginParams args;
    SmsLoginListener listener;
    Resources resources;
    private TextView captchaView;
    private EditText captchaInput;
    private TextView countdownView;
    private ActivityFinisher.CountdownTimer countdownTimer;
    Button loginButton;
    private Activity activity;

    public MobileSmsLoginFragment() {
        loginCallback = new SmsLoginResultCallback(this);
    }

    public MobileSmsLoginFragment(SmsLoginParams smsloginparams, SmsLoginListener smslistener) {
        loginCallback = new SmsLoginResultCallback(this);
        args = smsloginparams;
        listener = smslistener;
    }

    private void bindViews(View view) {
        captchaInput = (EditText) view.findViewById(R.id.netease_mpay__login_captcha);
        captchaView = (TextView) view.findViewById(R.id.netease_mpay__login_get_captcha);
        countdownView = (TextView) view.findViewById(R.id.netease_mpay__login_captcha_countdown);
        loginButton = (Button) view.findViewById(R.id.netease_mpay__login_login);
        // When the countdown ends, SecurityCancelCallback is notified.
        countdownTimer = new ActivityFinisher.CountdownTimer(countdownView, 60, 1, new SecurityCancelCallback(this));
        view.findViewById(R.id.netease_mpay__login_security_center).setOnClickListener(new SecurityCenterClickListener2(this));
        // The change-mobile link is shown (0 is View.VISIBLE), and view1 is then reused for the
        // skip layout.
        View view1 = view.findViewById(R.id.netease_mpay__login_change_mobile);
        view1.setVisibility(0);
        view1.setOnClickListener(new ChangeAccountClickListener2(this));
        ((TextView) view.findViewById(R.id.netease_mpay__login_guide_verfiy_sms)).setText(R.string.netease_mpay__login_mobile_login_sms_guide);
        view1 = (LinearLayout) view.findViewById(R.id.netease_mpay__login_skip);
        view1.setVisibility(0);
        // The skip link and the activity's cancel button both call performLogin(true).
        view1.setOnClickListener(new ActivityFinisher.SafeClickListener() {

            @Override
            protected void onSafeClick(View view2) {
                performLogin(true);
            }

        });
        captchaInput.addTextChangedListener(new SmsCaptchaTextWatcher(this));
        // Sets the initial enabled state from the current text, so whitespace-only input leaves
        // the button disabled.
        ActivityFinisher.setButtonEnabled(loginButton, hasCaptchaInput());
        captchaInput.setOnEditorActionListener(new RetryListener(this));
        loginButton.setOnClickListener(new SmsSubmitClickListener());
    }

    /**
     * Resets like showGetCaptchaAgain but keeps the link's text and listener, then shows a
     * CaptchaDialog with the mobile, title and message.
     */
    void requestSmsCode(String s, String s1, String s2) {
        captchaView.setVisibility(0);
        countdownView.setVisibility(8);
        countdownTimer.stop();
        (new CaptchaDialog(activity, s, s1, s2)).show();
    }

    /**
     * The countdown hides the link before SmsSendTask runs with SendCodeCallback; the flag is
     * passed unchanged.
     */
    final void requestCaptcha(boolean flag) {
        showCountdown();
        (new SmsSendTask(activity, args.sessionId, args.deviceId, args.mobile, flag, new SendCodeCallback(this))).execute();
    }

    /**
     * Null-safe and trimmed, so "   " counts as no input.
     */
    final boolean hasCaptchaInput() {
        return captchaInput != null && !captchaInput.getText().toString().trim().equals("");
    }

    /**
     * Each call stops the timer and attaches a fresh ToggleClickListener to the link.
     */
    final void showGetCaptchaAgain() {
        captchaView.setVisibility(0);
        countdownView.setVisibility(8);
        countdownTimer.stop();
        captchaView.setText(resources.getString(R.string.netease_mpay__login_get_captcha_again));
        captchaView.setOnClickListener(new ToggleClickListener(this));
    }

    /**
     * When extraOptions has entries, the flag chooses between a dismiss (true) and completing the
     * login (false). For example, two options and flag false give onLoginSucceeded(mobile,
     * mobileHint, SwitchFlags(false, false, null, false), options).
     */
    final void performLogin(boolean flag) {
        if (args.extraOptions != null && args.extraOptions.size() > 0) {
            if (flag)
                listener.onDismiss();
            else
                listener.onLoginSucceeded(args.mobile, args.mobileHint, new GameInfoResponse.SwitchFlags(false, false, null, false), args.extraOptions);
            return;
        }
        // without extra options, fall back to the locally stored account
        Object obj = new LocalAccountStore(activity, args.sessionId);
        DeviceInfo deviceinfo = ((LocalAccountStore) (obj)).devices().load();
        obj = ((LocalAccountStore) (obj)).accounts().getCurrent(args.deviceId);
        // The screen is dismissed if there is no saved device info, no current account for
        // args.deviceId, or a null or empty nickname. Otherwise the uid goes first and third, the
        // saved deviceId second, then token, type, nickname and avatar.
        if (deviceinfo == null || obj == null || TextUtils.isEmpty(((UserInfo) (obj)).nickname))
            listener.onDismiss();
        else
            listener.onLoginWithDetails(((UserInfo) (obj)).uid, deviceinfo.deviceId, ((UserInfo) (obj)).uid, ((UserInfo) (obj)).token, ((UserInfo) (obj)).type, ((UserInfo) (obj)).nickname, ((UserInfo) (obj)).avatar);
    }

    private void showCountdown() {
        captchaView.setVisibility(8);
        countdownView.setVisibility(0);
        countdownTimer.start();
    }

    /**
     * A whitespace-only code shows the sms-empty message. Otherwise args.mobile and the trimmed
     * code go to ThirdPartyLoginTask with forceCaptcha and loginCallback.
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

    public void setParams(SmsLoginParams smsloginparams, SmsLoginListener smslistener) {
        args = smsloginparams;
        listener = smslistener;
    }

    @Override
    public void setInteractive(boolean flag) {
    }

    @Override
    public boolean isInteractive() {
        listener.onDone();
        return true;
    }

    @Override
    public boolean handleActivityResult(int i, int j, Intent intent) {
        // Example: (1, 5) resends a code with flag true and returns true, (10, any) returns true,
        // and (1, 0) returns false.
        boolean flag = true;
        // request code 10 is consumed without further action
        if (1 == i && 5 == j)
            requestCaptcha(true);
        else
        if (10 != i)
            flag = false;
        return flag;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
        resources = activity.getResources();
        // riskInfo must not be null here. When isEnabled() is true, verification is requested
        // before any view exists: for example, enabled true, loginEnabled false and shareEnabled
        // true give onVerifyRequired(mobileHint, 1, 0, title, 1).
        if (args.riskInfo.isEnabled()) {
            SmsLoginListener smslistener = listener;
            String s = args.mobileHint;
            int i;
            int j;
            int k;
            if (args.riskInfo.enabled)
                i = 1;
            else
                i = 0;
            if (args.riskInfo.loginEnabled)
                j = 1;
            else
                j = 0;
            if (args.riskInfo.shareEnabled)
                k = 1;
            else
                k = 0;
            smslistener.onVerifyRequired(s, i, j, args.riskInfo.title, k);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        View view = layoutinflater.inflate(R.layout.netease_mpay__login_mobile_login_sms_guide, viewgroup, false);
        activity = getActivity();
        // Returning null here skips bindViews, so no timer or listeners are created.
        if (activity == null || activity.isFinishing() || listener == null)
            return null;
        bindViews(view);
        showGetCaptchaAgain();
        // There is no guard flag, so every view creation that gets this far with riskInfo not
        // enabled sends another code.
        if (!args.riskInfo.isEnabled())
            requestCaptcha(true);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        activity.findViewById(R.id.netease_mpay__login_back).setVisibility(8);
        // Needs both views in the host activity's layout. Cancel runs performLogin(true), so it
        // may complete a login or dismiss, depending on extraOptions and stored data.
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new SkipLoginClickListener(this));
    }




    /**
     * Login button handler that hides the keyboard for the clicked view's window before submitting
     * the code.
     */
    private class SmsSubmitClickListener extends ActivityFinisher.SafeClickListener {

        @Override
        protected void onSafeClick(View view) {
            ActivityFinisher.hideSoftInput(activity, view.getWindowToken());
            submitCaptcha();
        }

        private SmsSubmitClickListener() {
            super();
        }
    }


}

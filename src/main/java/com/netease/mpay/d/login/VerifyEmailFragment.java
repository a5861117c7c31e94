/*
 * Drives the email verification step of security setup. It shows where the email can be verified,
 * offers resend, skip and check-again actions, and reports the outcome through a
 * VerifyEmailCallback. onCreate reads the game, user, email and status from the arguments,
 * resolves the callback from its numeric key, and looks up a verification link for the email in
 * the stored login config. onCreateView shows either a clickable link row or a plain note,
 * depending on whether a link was found, and wires this package's listeners. A check started by
 * VerifyDoneClickListener returns through onSuccess or onFailure, which either hands off to the
 * callback or updates the same views in place.
 */
package com.netease.mpay.d.login;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dodola.rocoo.Hack;
import com.netease.mpay.BaseFragment;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.SetSecurityPresenter;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UrlRule;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.AccountTask.AccountSummary;
import com.netease.mpay.task.EmailCheckTask.EmailCheckResult;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.R;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class VerifyEmailFragment extends BaseFragment implements AccountTask.TaskListener {

    public interface VerifyEmailCallback extends SecurityCenterCallback {

        void onSkip();

        void onResendEmail(String ursSsn);

        void onVerifyLink(String url);

        void onEmailVerify(String email, boolean isbindEmail);
    }

    /**
     * The fields up to emailLink are package-visible because the click listeners read them
     * directly.
     */
    String ursSsn;
    VerifyEmailCallback callback;
    Activity activity;
    String gameId;
    String userType;
    /**
     * Verification URL matched from the email's domain. It is empty when no rule matches, which
     * switches the screen to the unclickable layout.
     */
    String emailLink;

    private int verifyStatus;
    private String email;
    private boolean emailInactive;
    private boolean emailComplete;
    private String source;

    private Resources resources;
    private LinearLayout verifyEmailLayout;
    private LinearLayout resendLayout;
    private TextView noteText;
    private TextView unclickableText;

    /**
     * When complete is false, the email goes through Base64Util.mask with 5 and the index of '@'
     * as arguments; an email without '@' passes -1 as that index.
     */
    private String getEmailNote(int resId, String email, boolean complete) {
        return String.format(resources.getString(resId), complete ? email : Base64Util.mask(email, 5, email.indexOf("@")));
    }

    /**
     * Tests the email against each URL rule stored for gameId, in list order, and returns the url
     * of the first rule whose pattern matches the whole string. No match returns an empty string.
     * For example, with two rules where only the second pattern matches, the second rule's url is
     * returned.
     */
    private String matchEmailDomain(String email) {
        String url = "";
        LocalAccountStore store = new LocalAccountStore(activity, gameId);
        ArrayList<UrlRule> urls = store.configs().getLoginConfig().urlRules;
        for (UrlRule item : urls) {
            if (Pattern.matches(item.pattern, email)) {
                url = item.url;
                break;
            }
        }
        return url;
    }

    private void bindViews(View contentView) {
        TextView titleText = (TextView) contentView.findViewById(R.id.netease_mpay__login_title);
        titleText.setText(resources.getString(R.string.netease_mpay__login_title_verify_email));

        verifyEmailLayout = (LinearLayout) contentView.findViewById(R.id.netease_mpay__login_verify_email);
        noteText = (TextView) contentView.findViewById(R.id.netease_mpay__login_verify_email_note);
        unclickableText = (TextView) contentView.findViewById(R.id.netease_mpay__login_verify_email_unclickable);

        // A null link and an empty link are treated alike. The note appears as HTML-formatted text
        // with no click target, and an inactive email replaces it with the failure message.
        if (emailLink == null || emailLink.equals("")) {
            verifyEmailLayout.setVisibility(View.GONE);
            unclickableText.setVisibility(View.VISIBLE);
            unclickableText.setText(emailInactive ? resources.getString(R.string.netease_mpay__login_verify_email_fail_unclickable) :
                    Html.fromHtml(getEmailNote(R.string.netease_mpay__login_verify_email_unclickable, email, emailComplete)));
        } else {
            verifyEmailLayout.setVisibility(View.VISIBLE);
            unclickableText.setVisibility(View.GONE);
            noteText.setText(emailInactive ? resources.getString(R.string.netease_mpay__login_verify_email_fail) :
                    getEmailNote(R.string.netease_mpay__login_verify_email, email, emailComplete));
            verifyEmailLayout.setOnClickListener(new VerifyEmailLinkClickListener(this));
        }

        resendLayout = (LinearLayout) contentView.findViewById(R.id.netease_mpay__login_verify_email_resend);
        // Resend is offered only while the email is not inactive; onEmailSent later reaches the
        // same state by hiding this row.
        resendLayout.setVisibility(emailInactive ? View.GONE : View.VISIBLE);
        resendLayout.setOnClickListener(new ResendEmailClickListener(this));

        Button button = (Button) contentView.findViewById(R.id.netease_mpay__login_return_game);
        button.setOnClickListener(new SkipSecurityClickListener(this));
        button.setText(R.string.netease_mpay__login_skip_security);
        // Skip is visible only when verifyStatus is not -1 and the source is login. Because of
        // short-circuiting, a null source throws only when verifyStatus is not -1.
        button.setVisibility(-1 == verifyStatus || !source.equals("login") ? View.GONE : View.VISIBLE);

        contentView.findViewById(R.id.netease_mpay__login_verify_done).setOnClickListener(new VerifyDoneClickListener(this));
    }

    @Override
    public void setInteractive(boolean interactive) {
    }

    /**
     * Ends the flow through onDone on every call and always returns true.
     */
    @Override
    public boolean isInteractive() {
        callback.onDone();
        return true;
    }

    public VerifyEmailFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        activity = getActivity();

        // Missing keys give null strings, 0 for the int and false for the booleans. A missing
        // verify_status therefore reads as 0, which still shows skip for a login source.
        Bundle bundle = getArguments();
        gameId = bundle.getString("game_id");
        userType = bundle.getString("UserType");
        ursSsn = bundle.getString("urs_ssn");
        verifyStatus = bundle.getInt("verify_status");
        email = bundle.getString("email");
        emailInactive = bundle.getBoolean("email_inactive");
        emailComplete = bundle.getBoolean("email_complete");
        source = bundle.getString("from");
        // The callback is resolved from a long key. If the lookup yields null, onCreateView
        // returns no view.
        callback = (VerifyEmailCallback) SetSecurityPresenter.getCallback(bundle.getLong("callback"));

        resources = activity.getResources();
        // This must run after activity and gameId are set, because the rule lookup reads the login
        // config stored under gameId.
        emailLink = matchEmailDomain(email);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        if (activity == null || activity.isFinishing() || callback == null) {
            return null;
        }

        View contentView = inflater.inflate(R.layout.netease_mpay__login_set_security_verify_email, container, false);
        bindViews(contentView);

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike the success screens, this screen shows the host's back control and binds both
        // back and cancel to this fragment on each resume.
        View back = activity.findViewById(R.id.netease_mpay__login_back);
        back.setVisibility(View.VISIBLE);
        back.setOnClickListener(new VerifyEmailBackClickListener(this));
        activity.findViewById(R.id.netease_mpay__login_cancel_login).setOnClickListener(new VerifyEmailCancelLoginListener(this));
    }

    @Override
    public void onFailure(ResultCallback.ErrorType errType, String message, AccountSummary summary) {
        // The locked, frozen and logout errors pass the message unchanged to onResendEmail; every
        // other error type sends it to onNavigate.
        switch (errType) {
            case ERR_MOBILE_LOCKED:
            case ERR_MOBILE_FROZEN:
            case ERR_LOGOUT:
                callback.onResendEmail(message);
                break;
            default:
                callback.onNavigate(message);
                break;
        }
    }

    @Override
    public void onSuccess(Object results, AccountSummary summary) {
        onEmailSent((EmailCheckResult) results, summary);
    }

    /**
     * A bound email ends the step through onEmailVerify. Its flag is true only when the full email
     * was known and equals the checked one; a masked email always gives false. Any other result
     * either navigates away or shows the failure state.
     */
    public void onEmailSent(EmailCheckResult emailCheckResult, AccountSummary accountSummary) {
        if (emailCheckResult.emailBound) {
            callback.onEmailVerify(emailCheckResult.email, emailComplete && emailCheckResult.email.equals(email));
        } else {
            // An empty checked email leaves the views unchanged and navigates with the not-set
            // message.
            if (TextUtils.isEmpty(emailCheckResult.email)) {
                callback.onNavigate(resources.getString(R.string.netease_mpay__login_email_not_set));
                return;
            }
            // The same link test as in bindViews decides which of the two note views is on screen,
            // and so which one receives the failure text.
            if (emailLink == null || emailLink.equals("")) {
                unclickableText.setText(resources.getString(R.string.netease_mpay__login_verify_email_fail_unclickable));
            } else {
                noteText.setText(resources.getString(R.string.netease_mpay__login_verify_email_fail));
            }
            // Hiding resend brings the screen to the same state as an inactive email at creation.
            resendLayout.setVisibility(View.GONE);
        }
    }
}

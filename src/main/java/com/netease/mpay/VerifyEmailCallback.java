/*
 * Handles events from the verify-email step. Done pops back to the set-email fragment if one is
 * cached, and otherwise treats the flow as complete. A successful verification shows the success
 * screen using the password result captured when this callback was created. Resend and skip end
 * the activity, and a non-empty verify link opens a web activity with request code 2.
 */
package com.netease.mpay;

import android.content.Intent;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.VerifyEmailFragment;
import com.netease.mpay.task.MobileTask;

class VerifyEmailCallback implements VerifyEmailFragment.VerifyEmailCallback {

    final SetSecurityPresenter presenter;
    final boolean setPasswdOk;

    VerifyEmailCallback(SetSecurityPresenter presenter, boolean setPasswdOk) {
        this.presenter = presenter;
        this.setPasswdOk = setPasswdOk;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDone() {
        presenter.fragmentManager.popBackStack();
        // Popping undoes the named replace from showVerifyEmail. securityView is rebuilt by
        // setupView, so a null entry there ends the flow through onSecurityDone.
        presenter.currentFragment = presenter.securityView.get("SetEmail");
        if (presenter.currentFragment == null) {
            presenter.onSecurityDone();
        }
    }

    @Override
    public void onNavigate(String message) {
        presenter.showError(message);
    }

    @Override
    public void onEmailVerify(String email, boolean canSkipNetEmail) {
        // The email and skip flag come from the fragment, and setPasswdOk was fixed when
        // showVerifyEmail registered this callback.
        presenter.showSetSecurity(setPasswdOk, email, canSkipNetEmail);
    }

    @Override
    public void onDismiss() {
        presenter.finishCanceled();
    }

    @Override
    public void onResendEmail(String userId) {
        presenter.finishWithStatus();
    }

    @Override
    public void onSkip() {
        // Ends with account info only for the login action when neither status is -1, and with
        // result 1 otherwise.
        presenter.finishOrContinue();
    }

    @Override
    public void onVerifyLink(String link) {
        // Null or empty links do nothing, so no web activity is started.
        if (link != null && !link.equals("")) {
            Intent i = MpayActivity.getLaunchIntent(presenter.activity, "web_link", null);
            WebVerifyActivity.LaunchParams params = new WebVerifyActivity.LaunchParams(presenter.gameId, presenter.config, presenter.userType, MobileTask.Action.OUTGOING, false);
            i.putExtras(WebVerifyActivity.buildArguments(params.setUrl(link)));
            presenter.activity.startActivityForResult(i, 2);
        }
    }
}

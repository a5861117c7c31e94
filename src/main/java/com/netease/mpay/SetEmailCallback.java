/*
 * Routes events from the set-email step back into SetSecurityPresenter: done, error message,
 * cancel, and an email being set. needSetPasswd is fixed when showSetEmail creates this callback
 * and is passed on to the verify-email step.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.SetEmailFragment;

class SetEmailCallback implements SetEmailFragment.Callback {

    final SetSecurityPresenter presenter;
    final boolean needSetPasswd;

    SetEmailCallback(SetSecurityPresenter presenter, boolean needSetPasswd) {
        this.presenter = presenter;
        this.needSetPasswd = needSetPasswd;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDone() {
        presenter.onSecurityDone();
    }

    @Override
    public void onNavigate(String message) {
        presenter.showError(message);
    }

    @Override
    public void onEmailSet(String email, boolean needCheckEmail, boolean canSkipNetEmail) {
        // The verify step receives needSetPasswd as its setPasswdOk flag.
        presenter.showVerifyEmail(email, needCheckEmail, canSkipNetEmail, needSetPasswd);
    }

    @Override
    public void onDismiss() {
        presenter.finishCanceled();
    }
}

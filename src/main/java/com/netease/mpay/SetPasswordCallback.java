/*
 * Callback for the password step of the combined password-and-email flow. Most events map straight
 * to a presenter finish or an error dialog. A successful verification marks setup as done and
 * moves on to the set-email step.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.SetPasswordFragment;

class SetPasswordCallback implements SetPasswordFragment.Callback {

    final SetSecurityPresenter presenter;

    SetPasswordCallback(SetSecurityPresenter presenter) {
        this.presenter = presenter;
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
    public void onDismiss() {
        presenter.finishCanceled();
    }

    /**
     * The frozen account's name is returned to the caller with result code 6.
     */
    @Override
    public void onAccountFrozen(String name) {
        presenter.finishFrozen(name);
    }

    @Override
    public void onVerified() {
        // setupDone is set before moving on so that a view rebuild goes straight to set email
        // instead of showing the password step again.
        presenter.pendingState.setupDone = true;
        presenter.showSetEmail(presenter.email, true);
    }

    @Override
    public void onAccountLocked(String name) {
        // Same as the frozen case, but the activity ends with result code 9.
        presenter.finishLocked(name);
    }

    @Override
    public void onSkip() {
        presenter.finishWithStatus();
    }
}

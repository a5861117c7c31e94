/*
 * Callback for the password-only flow, used when no email step is needed. It behaves like
 * SetPasswordCallback except that verification leads to the success screen instead of the
 * set-email step.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.SetPasswordFragment;

class SetPasswordRetryCallback implements SetPasswordFragment.Callback {

    final SetSecurityPresenter presenter;

    SetPasswordRetryCallback(SetSecurityPresenter presenter) {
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

    @Override
    public void onAccountFrozen(String name) {
        presenter.finishFrozen(name);
    }

    @Override
    public void onVerified() {
        // With setupDone set, a rebuild after a configuration change shows the success screen
        // again rather than the password step.
        presenter.pendingState.setupDone = true;
        presenter.showSetSecurityDone();
    }

    @Override
    public void onAccountLocked(String name) {
        presenter.finishLocked(name);
    }

    @Override
    public void onSkip() {
        presenter.finishWithStatus();
    }
}

package com.netease.mpay.scancode;

import android.content.DialogInterface;

import com.netease.mpay.AuthenticationCallback;
import com.netease.mpay.User;

/**
 * Confirming the no-account dialog starts a login (request code 2); once it succeeds the payment
 * is tried again with the stored account. A login page that ends otherwise cancels the screen
 * through onActivityResult.
 */
class NoAccountConfirmListener implements DialogInterface.OnClickListener, AuthenticationCallback {
    final ScanCodePayPresenter presenter;

    NoAccountConfirmListener(ScanCodePayPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Passes itself as the login callback, so a successful login resumes the payment here;
        // request code 2.
        presenter.processor.startLogin(presenter.activity, presenter.gameId, presenter.config, presenter.weiboSsoEnabled,
                presenter.weiboAppKey, presenter.weiboRedirectUrl, this, 2);
    }

    @Override
    public void onLoginSuccess(User user) {
        // The user argument is ignored; startPayment runs the whole payment again.
        presenter.startPayment();
    }

    @Override
    public void onEnterGame(String id, String token) {
    }

    @Override
    public void onGuestBindSuccess(User user) {
    }

    @Override
    public void onLogout(String id) {
    }

    @Override
    public void onDialogFinish() {
    }
}

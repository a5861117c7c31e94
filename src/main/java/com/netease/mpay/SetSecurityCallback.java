/*
 * Handles events from the success screen. Dismiss and done both end with result 1 through
 * finishCanceled, and confirm ends with the account-info result. For API launches with the prepay
 * action, dismiss and confirm both start the recharge screen first. Real-name setting launches a
 * web verification activity with request code 1.
 */
package com.netease.mpay;

import android.content.Intent;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.SetSecuritySuccessFragment;
import com.netease.mpay.task.MobileTask;

class SetSecurityCallback implements SetSecuritySuccessFragment.SetSecuritySuccessCallback {

    final SetSecurityPresenter presenter;

    SetSecurityCallback(SetSecurityPresenter presenter) {
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDone() {
        // Done is handled exactly like dismiss.
        onDismiss();
    }

    @Override
    public void onNavigate(String message) {
        presenter.showError(message);
    }

    @Override
    public void onDismiss() {
        // Only API launches with the prepay action open recharge; every other case just finishes.
        if (presenter.fromApi && presenter.action.equals("prepay_set_security")) {
            presenter.openRecharge();
        }
        presenter.finishCanceled();
    }

    @Override
    public void onConfirm() {
        if (presenter.fromApi && presenter.action.equals("prepay_set_security")) {
            presenter.openRecharge();
        }
        presenter.finishWithAccountInfo();
    }

    @Override
    public void onRealnameSet() {
        Intent i = MpayActivity.getLaunchIntent(presenter.activity, "web_link", null);
        // The last argument is true here, while the verify-link flow in VerifyEmailCallback passes
        // false.
        WebVerifyActivity.LaunchParams params = new WebVerifyActivity.LaunchParams(presenter.gameId, presenter.config, presenter.userType, MobileTask.Action.MOBILE_REALNAME_SET, true);
        i.putExtras(WebVerifyActivity.buildArguments(params));
        presenter.activity.startActivityForResult(i, 1);
    }
}

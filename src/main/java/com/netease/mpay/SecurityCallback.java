/*
 * Each freeze-screen event maps to one controller call, and the page is the only state held.
 * showNotice is the way back into the flow: it reopens mobile entry for the given userName.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileInputFragment;

/**
 * Forwards account-freeze screen events to the shared MobileLoginPage.
 */
class SecurityCallback implements AccountFreezeFragment.FreezeCallback {

    final MobileLoginPage controller;

    SecurityCallback(MobileLoginPage controller) {
        this.controller = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * onDone is empty, so finishing the freeze screen leaves the page and its back stack as they
     * are.
     */
    @Override
    public void onDone() {

    }

    @Override
    public void onDismiss() {
        controller.cancelAndFinish();
    }

    @Override
    public void onAction(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

    @Override
    public void showNotice(String userName) {
        // The fourth LoginArgs slot is null here, where ServiceRuleCallback fills it with an error
        // message.
        controller.showEnterMobile(new MobileInputFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, userName, null, controller.loginParams.callback));
    }
}

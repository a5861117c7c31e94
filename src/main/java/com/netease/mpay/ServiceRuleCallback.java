/*
 * Relays events from the mobile password login screen to MobileLoginPage. It holds no request, so
 * each screen it opens is built from controller.loginParams and the event's userName. Password
 * errors and lock messages open the freeze screen, and login errors return to mobile entry with
 * the message. A successful login finishes through finishWithUser.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileInputFragment;
import com.netease.mpay.login.mobile.MobilePasswordLoginFragment;

class ServiceRuleCallback implements MobilePasswordLoginFragment.LoginFragmentCallback {

    final MobileLoginPage controller;

    ServiceRuleCallback(MobileLoginPage controller) {
        this.controller = controller;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        controller.cancelAndFinish();
    }

    @Override
    public void onPasswordError(String userName) {
        // A password error opens the freeze screen in the FROZEN state, while onMessage below
        // opens it LOCKED.
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

    @Override
    public void onUrsLogin(String userName, String sessionId, String bbsSession, String mac, String payload, String birthday) {
        // The login-type slot is fixed at 1 here, where the SMS paths pass 7.
        controller.finishWithUser(userName, sessionId, bbsSession, mac, 1, payload, birthday);
    }

    @Override
    public void onLoginError(String userName, String msg) {
        // The error message takes the fourth LoginArgs slot, so mobile entry reopens for the same
        // userName with it.
        controller.showEnterMobile(new MobileInputFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, userName, msg,
                controller.loginParams.callback));
    }

    @Override
    public void onMessage(String userName) {
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));
    }

    @Override
    public void onDone() {
        controller.finishWithCancel();
    }

    @Override
    public void onLoginAction(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }
}

/*
 * Relays events from the SMS-verify login screen to MobileLoginPage and keeps the SmsLoginParams
 * that opened it. The request's mobile replaces the reported userName on the freeze and lock
 * screens and seeds the security guide. Successes open the related-login list or finish the login
 * with the reported loginType.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileSmsLoginFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.server.response.GameInfoResponse;

import java.util.ArrayList;

class RuleCallback implements MobileSmsLoginFragment.SmsLoginListener{

    final MobileLoginPage controller;
    final MobileSmsLoginFragment.SmsLoginParams request;

    RuleCallback(MobileLoginPage controller, MobileSmsLoginFragment.SmsLoginParams request) {
        this.controller = controller;
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDismiss() {
        controller.cancelAndFinish();
    }

    @Override
    public void onFrozen(String userName) {
        // Shows request.mobile rather than the userName argument, so the freeze screen names the
        // mobile this screen was opened for; onLocked does the same.
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(request.mobile, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
    }

    @Override
    public void onActionRequested(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }

    @Override
    public void onLocked(String userName) {
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(request.mobile, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));
    }

    @Override
    public void onLoginSucceeded(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        controller.showRelatedLogin(new RelatedLoginsFragment.RelatedParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                sessionToken, switchFlags, items));
    }

    @Override
    public void onVerifyRequired(String sessionToken, int switchPw, int switchEmail, String bbsSession, int firstLogin) {
        if (-1 == switchPw || -1 == switchEmail) {
            controller.launchSetSecurity(sessionToken, switchPw, switchEmail, bbsSession);
        } else {
            // true ? 1 == firstLogin : false is just 1 == firstLogin. Both LoginResult2 booleans
            // are false on this path.
            controller.showGuideSetSecurity(
                    new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                            sessionToken, request.mobile, false,
                            new GameInfoResponse.SwitchFlags(1 == switchPw, 1 == switchEmail, bbsSession, true ? 1 == firstLogin : false), false));
        }
    }

    @Override
    public void onLoginWithDetails(String sessionToken, String udid, String address, String userName, int loginType, String birthday, String realName) {
        // Unlike the captcha and password callbacks, the login-type slot takes the loginType
        // reported by the screen instead of 7.
        controller.finishWithUser(sessionToken, udid, address, userName, loginType, birthday, realName);
    }

    @Override
    public void onDone() {
        // Finishes through finishWithCancel rather than the back-stack pop used by the captcha and
        // password callbacks.
        controller.finishWithCancel();
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }
}

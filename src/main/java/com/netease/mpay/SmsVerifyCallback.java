/*
 * Relays events from the SMS guide screen to MobileLoginPage and keeps the GuideParams that opened
 * it, so request.mobile can seed the security guide. Freeze and lock events open the freeze
 * screen, and a login with related accounts opens the related-login list. A direct login finishes
 * with login type 7. Security checks choose between forced setup and the guide.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileSmsGuideFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.server.response.GameInfoResponse;

import java.util.ArrayList;

class SmsVerifyCallback implements MobileSmsGuideFragment.SmsGuideListener {

    final MobileLoginPage controller;
    final MobileSmsGuideFragment.GuideParams request;

    SmsVerifyCallback(MobileLoginPage controller, MobileSmsGuideFragment.GuideParams request) {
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
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
    }

    @Override
    public void onLocked(String userName) {
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));
    }

    @Override
    public void onActionRequested(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }

    @Override
    public void onVerifyRequired(String sessionToken, int sp, int se, String bbsSession, int sec) {
        // Either switch at -1 forces setup with the raw values. Otherwise sp 1, se 0 and sec 1
        // become SwitchFlags(true, false, bbsSession, true).
        if (-1 == sp || -1 == se) {
            controller.launchSetSecurity(sessionToken, sp, se, bbsSession);
        } else {
            // The last LoginResult2 argument is true here, matching the captcha and password
            // callbacks, while RuleCallback and RelatedUrsCallback pass false.
            controller.showGuideSetSecurity(
                    new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                            sessionToken, request.mobile, false,
                            new GameInfoResponse.SwitchFlags(1 == sp, 1 == se, bbsSession, 1 == sec), true));

        }
    }

    @Override
    public void onLoginWithSession(String userName, String sessionToken, String bbsSession, String mac, String outerToken, String birthday) {
        // outerToken and birthday fill the last two slots, after the fixed 7.
        controller.finishWithUser(userName, sessionToken, bbsSession, mac, 7, outerToken, birthday);
    }

    @Override
    public void onDone() {
        // finishWithCancel ends this step, while onDismiss uses cancelAndFinish instead.
        controller.finishWithCancel();
    }

    @Override
    public void onLoginSucceeded(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        controller.showRelatedLogin(new RelatedLoginsFragment.RelatedParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                sessionToken, switchFlags, items));
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

}

/*
 * Relays events from the SMS captcha screen to MobileLoginPage and keeps the LoginParams that
 * opened it, so its mobile can be reused. Frozen and locked events open the freeze screen with the
 * matching state. Success events open the SMS-verify or related-login screens, built from
 * controller.loginParams. Security checks choose between forced setup and the optional guide.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileSmsLoginFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.login.mobile.SmsCaptchaFragment;
import com.netease.mpay.server.response.GameInfoResponse;

import java.util.ArrayList;

class BindRequestCallback implements SmsCaptchaFragment.Listener {

    final MobileLoginPage controller;
    final SmsCaptchaFragment.LoginParams request;

    BindRequestCallback(MobileLoginPage controller, SmsCaptchaFragment.LoginParams request) {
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
    public void onRuleLinkClicked(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }

    @Override
    public void onLocked(String userName) {
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));
    }

    @Override
    public void onNeedVerify(String sessionToken, int switchPw, int switchEmail, String bbsSession, int firstLogin) {
        // A -1 in either switch sends the raw values to forced security setup. Otherwise each
        // switch counts as set only when it equals 1; for example switchPw 1 and switchEmail 0
        // give SwitchFlags(true, false, ...).
        if (-1 == switchPw || -1 == switchEmail) {
            controller.launchSetSecurity(sessionToken, switchPw, switchEmail, bbsSession);
        } else {
            // This path passes true as the fifth LoginResult2 argument, while the password,
            // related-login, SMS-verify and SMS-guide callbacks pass false.
            controller.showGuideSetSecurity(
                    new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                            sessionToken,
                            request.mobile, true, new GameInfoResponse.SwitchFlags(1 == switchPw, 1 == switchEmail, bbsSession, 1 == firstLogin), true));
        }

    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

    @Override
    public void onLoginSuccess(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        controller.showGuideVerifySms(new MobileSmsLoginFragment.SmsLoginParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                controller.loginParams.autoLogin, sessionToken, switchFlags, items));
    }

    @Override
    public void onSmsLoginRequired(String sessionToken, String udid, String address, String userName, String birthday, String realName) {
        // The fifth finishWithUser argument, the slot that RuleCallback fills with loginType, is
        // fixed at 7 here.
        controller.finishWithUser(sessionToken, udid, address, userName, 7, birthday, realName);
    }

    @Override
    public void onRelatedLoginSuccess(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        controller.showRelatedLogin(new RelatedLoginsFragment.RelatedParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                sessionToken, switchFlags, items));
    }

    @Override
    public void onDone() {
        // Pops the top fragment off the back stack instead of calling a controller finish method,
        // as onDismiss does.
        controller.fragmentManager.popBackStack();
    }
}

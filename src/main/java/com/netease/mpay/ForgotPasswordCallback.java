/*
 * Relays events from the mobile password login screen to MobileLoginPage and holds the LoginArgs
 * that opened it, so its mobile can seed the security guide. Outcomes fan out to the freeze,
 * related-login, SMS-verify or SMS-guide screens. The flow can also end through finishWithUser,
 * cancelAndFinish or a back-stack pop. controller.loginParams supplies gameId, userType and
 * autoLogin for each screen this class opens.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileLoginFragment;
import com.netease.mpay.login.mobile.MobileSmsGuideFragment;
import com.netease.mpay.login.mobile.MobileSmsLoginFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.server.response.GameInfoResponse;

import java.util.ArrayList;

class ForgotPasswordCallback implements MobileLoginFragment.LoginListener {

    final MobileLoginPage controller;
    final MobileLoginFragment.LoginArgs request;

    ForgotPasswordCallback(MobileLoginPage controller, MobileLoginFragment.LoginArgs request) {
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
    public void onMobileFrozen(String userName) {
        controller.showMobileFrozen(new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN));
    }

    @Override
    public void onAction(SecurityCenterCallback.SecurityCenterTarget action) {
        controller.handleAccountAction(action);
    }

    @Override
    public void onMobileLocked(String userName) {
        controller.showMobileFrozen(
                new AccountFreezeFragment.FreezeArgs(userName, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED));
    }

    @Override
    public void onVerifyRequired(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        // Opens the related-login list and passes the session token, switch flags and items
        // through unchanged.
        controller.showRelatedLogin(new RelatedLoginsFragment.RelatedParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                sessionToken, switchFlags, items));
    }

    @Override
    public void onSmsVerifyFailed(String userName) {
        // A failed SMS check falls back to the SMS guide with false as its last flag, where
        // MobileInputHandler passes true.
        controller.showSmsLogin(new MobileSmsGuideFragment.GuideParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                controller.loginParams.autoLogin, false));
    }

    @Override
    public void onLoginResult(String userName, String udid, String address, String accountType, String birthday, String realName) {
        // The login-type slot is fixed at 7 here, as in the captcha and SMS-guide callbacks.
        controller.finishWithUser(userName, udid, address, accountType, 7, birthday, realName);
    }

    @Override
    public void onDone() {
        // Pops the top fragment rather than finishing, the same as BindRequestCallback.
        controller.fragmentManager.popBackStack();
    }

    @Override
    public void onLoginSuccess(String userName, String sessionToken, GameInfoResponse.SwitchFlags switchFlags, ArrayList items) {
        controller.showGuideVerifySms(new MobileSmsLoginFragment.SmsLoginParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                controller.loginParams.autoLogin, sessionToken, switchFlags, items));
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

    @Override
    public void onAccountStatus(String sessionToken, int switchPw, int switchEmail, String bbsSession, int firstLogin) {
        // Any -1 forces security setup. Otherwise a flag is true only for the value 1, so a
        // switchEmail of 2 counts as false.
        if (-1 == switchPw || -1 == switchEmail) {
            controller.launchSetSecurity(sessionToken, switchPw, switchEmail, bbsSession);
        } else {
            // The fifth LoginResult2 argument is false and the last is true here, with
            // request.mobile in the fourth slot.
            controller.showGuideSetSecurity(
                    new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                            sessionToken,
                            request.mobile, false, new GameInfoResponse.SwitchFlags(1 == switchPw, 1 == switchEmail, bbsSession, 1 == firstLogin), true));
        }

    }
}

/*
 * Turns the outcome of a third-party login into the next step of the shared MobileLoginPage flow.
 * Each callback either replaces controller.loginParams with a new LoginPrompt subtype and calls
 * setupLayout so the page redraws from it, or hands off straight to another controller screen or
 * finish method. Every new prompt copies gameId, userType, config, autoLogin and callback from the
 * current loginParams, so those values carry through each prompt change. controller is the only
 * state this class holds.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.MobileInputFragment;
import com.netease.mpay.server.response.GameInfoResponse;
import com.netease.mpay.server.response.UserInfoResponse;
import com.netease.mpay.task.AccountTask;
import com.netease.mpay.task.ThirdPartyLoginTask;
import com.netease.mpay.task.auth.ResultCallback;

import java.util.ArrayList;

class AccountErrorHandler implements ThirdPartyLoginTask.ThirdPartyCallback {

    final MobileLoginPage controller;

    AccountErrorHandler(MobileLoginPage controller) {
        this.controller = controller;
        // Boolean.FALSE unboxes to false, so this println never runs; the constructor only stores
        // the page.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onError(ResultCallback.ErrorType error, String accountName, AccountTask.AccountSummary accountSummary) {
        // Frozen, locked and forced-SMS errors replace loginParams and redraw the page. Logout
        // returns to mobile entry, and the two set-security errors open security setup. Every
        // other error type falls out of the switch to finishAfterVerify.
        switch (error) {
            case ERR_MOBILE_FROZEN:
                controller.loginParams = new LoginPrompt.MobileFrozenPrompt(controller.loginParams.gameId, controller.loginParams.userType,
                        controller.loginParams.config,
                        accountSummary.name, controller.loginParams.autoLogin, controller.loginParams.callback, LoginPrompt.MobileFrozenPrompt.FrozenState.FROZEN);
                controller.setupLayout();
                return;
            case ERR_MOBILE_LOCKED:
                controller.loginParams = new LoginPrompt.MobileFrozenPrompt(controller.loginParams.gameId, controller.loginParams.userType,
                        controller.loginParams.config,
                        accountSummary.name, controller.loginParams.autoLogin, controller.loginParams.callback, LoginPrompt.MobileFrozenPrompt.FrozenState.LOCKED);
                controller.setupLayout();
                return;
            case ERR_SMS_VERIFY:
                controller.loginParams = new LoginPrompt.ForceVerifySmsPrompt(controller.loginParams.gameId, controller.loginParams.userType,
                        controller.loginParams.config,
                        accountSummary.name, controller.loginParams.autoLogin, controller.loginParams.callback);
                controller.setupLayout();
                return;
            case ERR_LOGOUT://登出
                controller.showEnterMobile(new MobileInputFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, accountSummary.name,
                        accountName, controller.loginParams.callback));
                return;
            case ERR_SET_PASSWORD:
                // Both set-security cases require loginParams to already be a
                // ForceSetSecurityPrompt, or the cast throws ClassCastException. The -1 goes in
                // the password slot here and in the email slot below, which matches the -1 test
                // the other callbacks make before calling launchSetSecurity.
                controller.launchSetSecurity(((LoginPrompt.ForceSetSecurityPrompt) controller.loginParams).sessionToken, -1, 0, null);
                return;
            case ERR_SET_EMAIL:
                controller.launchSetSecurity(((LoginPrompt.ForceSetSecurityPrompt) controller.loginParams).sessionToken, 0, -1, null);
                return;
        }
        controller.finishAfterVerify();
    }

    @Override
    public void onResult(GameInfoResponse.ChannelFlags cf, ArrayList items, AccountTask.AccountSummary accountSummary) {
        // A null cf gives payFlag false and a default SwitchFlags, so the related-login prompt is
        // still built; items pass through unchanged.
        controller.loginParams = new LoginPrompt.RelatedLoginPrompt(controller.loginParams.gameId, controller.loginParams.userType,
                controller.loginParams.config,
                accountSummary.name,
                controller.loginParams.autoLogin, controller.loginParams.callback, accountSummary.token,
                items,
                cf != null && cf.payFlag,
                cf != null ? cf.toSwitchFlags() : new GameInfoResponse.SwitchFlags());
        controller.setupLayout();
    }

    @Override
    public void onSuccess(String accountType, UserInfoResponse loginInfo, AccountTask.AccountSummary accountSummary) {
        // Only a non-null channelFlags with at least one flag set detours to security; otherwise
        // the login completes at once through finishWithUser.
        if (loginInfo.channelFlags != null && loginInfo.channelFlags.hasAnyFlag()) {
            // channelFlags is already known to be non-null in this branch, so the null guards in
            // the arguments always take their non-null side.
            controller.loginParams = new LoginPrompt.GuideSetSecurityPrompt(controller.loginParams.gameId, controller.loginParams.userType,
                    controller.loginParams.config,
                    accountSummary.name, controller.loginParams.autoLogin, controller.loginParams.callback, accountSummary.token,
                    loginInfo.channelFlags != null && loginInfo.channelFlags.payFlag,
                    loginInfo.channelFlags != null ? loginInfo.channelFlags.toSwitchFlags() : new GameInfoResponse.SwitchFlags());
            // loginParams must be assigned first, because the else branch casts it back to read
            // guideToken and guideState. With payFlag true the page redraws from the prompt; with
            // false it goes straight to the guide screen.
            if (loginInfo.channelFlags.payFlag) {
                controller.setupLayout();
            } else {
                controller.showGuideSetSecurity(
                        new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                                ((LoginPrompt.GuideSetSecurityPrompt) controller.loginParams).guideToken,
                                controller.loginParams.clientUsername, false, ((LoginPrompt.GuideSetSecurityPrompt) controller.loginParams).guideState, true));
            }
        } else {
            controller.finishWithUser(loginInfo.userName, accountType, loginInfo.userId, loginInfo.token, loginInfo.loginType, loginInfo.nickname, loginInfo.avatar);
        }
    }
}

/*
 * Relays events from the related-accounts list to MobileLoginPage and keeps the RelatedParams that
 * opened it, so request.mobile can seed later screens. Picking or changing an account leads to
 * mobile entry or password login. Security checks go to forced setup or the guide, and a completed
 * login goes to finishWithUser. An error leaves the page for a separate management activity.
 */
package com.netease.mpay;

import android.content.Intent;
import android.os.Bundle;

import com.dodola.rocoo.Hack;
import com.netease.mpay.d.login.LoginSuccessFragment;
import com.netease.mpay.login.mobile.AccountFreezeFragment;
import com.netease.mpay.login.mobile.MobileInputFragment;
import com.netease.mpay.login.mobile.MobilePasswordLoginFragment;
import com.netease.mpay.login.mobile.MobileSmsGuideFragment;
import com.netease.mpay.login.mobile.RelatedLoginsFragment;
import com.netease.mpay.server.response.GameInfoResponse;

class RelatedUrsCallback implements RelatedLoginsFragment.Listener {

    final MobileLoginPage controller;
    final RelatedLoginsFragment.RelatedParams request;

    RelatedUrsCallback(MobileLoginPage controller, RelatedLoginsFragment.RelatedParams request) {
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
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }

    @Override
    public void onAccountChanged(String userName, String hint, String payload) {
        // request.mobile goes ahead of the chosen userName, so the password screen gets this
        // flow's mobile together with the selected userName, hint and payload.
        controller.showRelatedPasswdLogin(new MobilePasswordLoginFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, request.mobile,
                userName, hint, payload));
    }

    @Override
    public void onNeedVerify(String sessionToken, int sp, int se, String bbsSession, int sec) {
        if (-1 == sp || -1 == se) {
            controller.launchSetSecurity(sessionToken, sp, se, bbsSession);
        } else {
            // true ? 1 == sec : false reduces to 1 == sec, so sec 1 gives true and any other value
            // gives false. The last LoginResult2 argument is false here, unlike the captcha and
            // SMS-guide paths.
            controller.showGuideSetSecurity(
                    new LoginSuccessFragment.LoginResult2(controller.loginParams.gameId, controller.loginParams.userType,
                            sessionToken, request.mobile, false,
                            new GameInfoResponse.SwitchFlags(1 == sp, 1 == se, bbsSession, true ? 1 == sec : false), false));

        }
    }

    @Override
    public void onAccountSelected(String userName, String hint) {
        controller.showEnterMobile(new MobileInputFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, userName,
                hint, controller.loginParams.callback));
    }

    @Override
    public void onRelatedLoginRequired(String userName, String sessionId, String bbsSession, String mac, int loginType, String payload, String birthday) {
        // Forwards every argument in order, so the fifth slot carries the event's loginType rather
        // than a fixed value.
        controller.finishWithUser(userName, sessionId, bbsSession, mac, loginType, payload, birthday);
    }

    @Override
    public void onRelatedAccountsUpdated(String userName, boolean canBack, boolean first) {
        // The back flag is on only when both autoLogin and canBack are true; for example autoLogin
        // true with canBack false gives false.
        controller.showSmsLogin(new MobileSmsGuideFragment.GuideParams(controller.loginParams.gameId, controller.loginParams.userType,
                userName, controller.loginParams.autoLogin && canBack, first));
    }

    @Override
    public void onDone() {
        controller.finishWithCancel();
    }

    @Override
    public void onError(String msg) {
        // 跳转到关联账号管理页面
        Bundle args = new Bundle();
        args.putString("0", controller.loginParams.gameId);
        args.putString("user_type", controller.loginParams.userType);
        // The keys must match what the launched activity reads: gameId, config and msg go under
        // "0", "1" and "2", and userType goes under "user_type".
        args.putString("2", msg);
        args.putSerializable("1", controller.loginParams.config);
        Intent intent = MpayActivity.getLaunchIntent(controller.activity, "manage_related_urs", args);
        // Request code 8 identifies this launch when its result returns to the activity's
        // onActivityResult; this callback does not wait for it.
        controller.activity.startActivityForResult(intent, 8);
    }
}

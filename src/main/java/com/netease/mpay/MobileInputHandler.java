/*
 * Routes the mobile-number entry screen's events to MobileLoginPage and builds each next screen's
 * arguments from controller.loginParams. A confirmed number goes to SMS captcha registration, and
 * onProceed picks between the SMS guide and password login.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.login.mobile.MobileInputFragment;
import com.netease.mpay.login.mobile.MobileLoginFragment;
import com.netease.mpay.login.mobile.MobileSmsGuideFragment;
import com.netease.mpay.login.mobile.SmsCaptchaFragment;

class MobileInputHandler implements MobileInputFragment.MobileInputCallback {

    final MobileLoginPage controller;

    MobileInputHandler(MobileLoginPage controller) {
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
    public void onMobileConfirmed(String userName) {
        controller.showMobileRegister(new SmsCaptchaFragment.LoginParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                controller.loginParams.autoLogin));
    }

    @Override
    public void onProceed(String userName, boolean hasPassword, boolean canBack) {
        // canBack chooses the screen. When true, the SMS guide opens and hasPassword is dropped.
        // When false, password login opens with hasPassword forwarded; for example canBack false
        // with hasPassword true gives LoginArgs(..., autoLogin, true).
        if (canBack) {
            controller.showSmsLogin(new MobileSmsGuideFragment.GuideParams(controller.loginParams.gameId, controller.loginParams.userType, userName,
                    controller.loginParams.autoLogin, true));
        } else {
            controller.showMobileLogin(new MobileLoginFragment.LoginArgs(controller.loginParams.gameId, controller.loginParams.userType, userName,
                    controller.loginParams.autoLogin, hasPassword));
        }
    }

    @Override
    public void onDone() {
        // Ends with finishWithCancel, which is a different controller method from the
        // cancelAndFinish used on dismiss.
        controller.finishWithCancel();
    }

    @Override
    public void onNavigate(String msg) {
        controller.showMessage(msg);
    }
}

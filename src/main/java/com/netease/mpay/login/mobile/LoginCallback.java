/*
 * Handles the result of the mobile-number login step for MobileInputFragment and keeps the entered
 * number so it can be handed on. An error only shows its message. A result with success proceeds
 * with its verified and bind-required values, and otherwise the number is reported as confirmed.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.AppConfig;
import com.netease.mpay.task.LoginTask;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class LoginCallback implements ResultCallback<LoginTask.LoginResult2> {
    final MobileInputFragment fragment;
    final String mobile;

    LoginCallback(MobileInputFragment mobileinputfragment, String s) {
        fragment = mobileinputfragment;
        mobile = s;
    }

    @Override
    public void onError(ResultCallback.ErrorType errortype, String s) {
        fragment.callback.onNavigate(s);
    }

    @Override
    public void onSuccess(LoginTask.LoginResult2 loginresult2) {
        // The report is sent only for unsuccessful results and only when the presenter has
        // reporting enabled, and it happens before the listener is called.
        if (fragment.presenter.reportEnabled && !loginresult2.success) {
            Reporter.getInstance(fragment.activity, AppConfig.signKey).report(fragment.activity, fragment.presenter.account, DeviceUtils.getDeviceId(fragment.activity), "mobile_account", "click", "");
        }
        if (loginresult2.success) {
            fragment.callback.onProceed(mobile, loginresult2.verified, loginresult2.bindRequired);
            return;
        } else {
            fragment.callback.onMobileConfirmed(mobile);
            return;
        }
    }
}

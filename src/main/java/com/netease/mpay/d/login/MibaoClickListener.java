/*
 * Handles the set-security button of the login-success fragment. It may first send a click report,
 * then always asks the fragment's listener to open security setup, passing callback.userId.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AppConfig;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class MibaoClickListener extends ActivityFinisher.SafeClickListener {
    final LoginSuccessFragment fragment;

    MibaoClickListener(LoginSuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        // The report is sent only when the login config enables the feature and the account was
        // just registered. A null extraInfo on the stored account is sent as an empty string.
        if (fragment.loginInfo.mibaoEnabled && fragment.callback.registered) {
            Reporter.getInstance(fragment.activity, AppConfig.signKey).report(fragment.activity, fragment.loginInfo.gameId, DeviceUtils.getDeviceId(fragment.activity), "mobile_account", "click_mibao", fragment.userInfo.extraInfo != null ? fragment.userInfo.extraInfo : "");
        }
        fragment.listener.onSetSecurity(fragment.callback.userId);
    }
}

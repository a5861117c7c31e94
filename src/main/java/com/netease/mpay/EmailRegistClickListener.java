/*
 * Handles the email-registration link. When statistics are enabled it reports an "email" click
 * event. It then opens the registration screen at the configured registration URL through the
 * page's startUrsRegist.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class EmailRegistClickListener extends ActivityFinisher.SafeClickListener {
    final UrsLoginPage loginPage;

    EmailRegistClickListener(UrsLoginPage page) {
        loginPage = page;
    }

    @Override
    protected void onSafeClick(View v) {
        if (loginPage.loginConfig.statisticsEnabled) {
            Reporter.getInstance(loginPage.activity, AppConfig.signKey).report(loginPage.activity, loginPage.loginConfig.statisticsId, DeviceUtils.getDeviceId(loginPage.activity), "email", "click", "");
        }
        loginPage.startUrsRegist(loginPage.loginConfig.ursRegistUrl);
    }
}

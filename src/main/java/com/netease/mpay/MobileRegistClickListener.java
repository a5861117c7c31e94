/*
 * Handles the mobile-registration link. It reports a "mobile" click when statistics are on. It
 * then sends the configured mobile registration URL either to the in-app registration screen or to
 * a separate web-link screen. The choice depends on whether the URL's host equals the page's
 * webHost, which is taken from AppConfig.serviceUrl.
 */
package com.netease.mpay;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.netease.mpay.task.MobileTask;
import com.netease.mpay.widget.ActivityFinisher;
import com.netease.mpay.widget.DeviceUtils;
import com.netease.mpay.widget.Reporter;

class MobileRegistClickListener extends ActivityFinisher.SafeClickListener {
    final UrsLoginPage loginPage;

    MobileRegistClickListener(UrsLoginPage page) {
        loginPage = page;
    }

    @Override
    protected void onSafeClick(View v) {
        if (loginPage.loginConfig.statisticsEnabled) {
            Reporter.getInstance(loginPage.activity, AppConfig.signKey).report(loginPage.activity, loginPage.loginConfig.statisticsId, DeviceUtils.getDeviceId(loginPage.activity), "mobile", "click", "");
        }
        String mobileLink = loginPage.loginConfig.mobileRegistUrl;
        try {
            Uri uri = Uri.parse(mobileLink);
            // A matching host goes through startUrsRegist with request code 1. Any other host
            // opens "web_link" with OUTGOING launch params and request code 2, which
            // UrsLoginPage's own result handlers do not act on.
            if (uri.getHost().equals(loginPage.webHost)) {
                loginPage.startUrsRegist(mobileLink);
            } else {
                Intent webLinkIntent = MpayActivity.getLaunchIntent(loginPage.activity, "web_link", null);
                Bundle webLinkArgs = WebVerifyActivity.buildArguments(
                        new WebVerifyActivity.LaunchParams(loginPage.gameId, loginPage.config, loginPage.userType, MobileTask.Action.OUTGOING, true)
                        .setUrl(mobileLink));
                webLinkIntent.putExtras(webLinkArgs);
                loginPage.activity.startActivityForResult(webLinkIntent, 2);
            }
        } catch (NullPointerException e) {
            Logger.log(e);
        }
    }
}

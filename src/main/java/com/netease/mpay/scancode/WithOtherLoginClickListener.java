package com.netease.mpay.scancode;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

/**
 * Click handler for the use-another-account link. It opens the generic login flow with the page's
 * launch settings and login callback, passing 1 where the no-account login button passes 0.
 */
class WithOtherLoginClickListener extends ActivityFinisher.SafeClickListener {
    final ScanCodeLogin2 page;

    WithOtherLoginClickListener(ScanCodeLogin2 page) {
        super();
        this.page = page;
    }

    @Override
    protected void onSafeClick(View v) {
        page.loginRequester.startLogin(
                page.activity,
                page.gameId,
                page.config,
                page.autoLogin,
                page.authCode,
                page.authState,
                page.authCallback,
                1);
    }
}

/*
 * Skip handler for the login screen's cancel button. It calls performLogin(true), which dismisses
 * when extraOptions has entries and otherwise tries the stored local account.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class SkipLoginClickListener extends ActivityFinisher.SafeClickListener {
    final MobileSmsLoginFragment fragment;

    @Override
    protected void onSafeClick(View view) {
        fragment.performLogin(true);
    }

    SkipLoginClickListener(MobileSmsLoginFragment mobilesmsloginfragment) {
        super();
        fragment = mobilesmsloginfragment;
    }
}

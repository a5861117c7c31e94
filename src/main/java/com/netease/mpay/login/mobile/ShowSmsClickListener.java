/*
 * Click handler on the inactive SMS tab that switches the fragment to SMS mode, showing the
 * captcha layout and hiding the password one.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ShowSmsClickListener extends ActivityFinisher.SafeClickListener {
    final MobileLoginFragment owner;

    ShowSmsClickListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.switchLoginMode(true);
    }
}

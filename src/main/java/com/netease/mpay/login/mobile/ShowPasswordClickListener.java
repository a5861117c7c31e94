/*
 * Click handler on the inactive password tab that switches the fragment to password mode, which
 * also binds the password field listeners.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ShowPasswordClickListener extends ActivityFinisher.SafeClickListener {
    final MobileLoginFragment owner;

    ShowPasswordClickListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.switchLoginMode(false);
    }
}

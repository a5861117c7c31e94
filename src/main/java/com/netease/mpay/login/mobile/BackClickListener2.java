/*
 * Click handler, attached in MobileLoginFragment.onResume to the activity's back button, that
 * reports the flow as done through the fragment's login listener.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class BackClickListener2 extends ActivityFinisher.SafeClickListener {
    final MobileLoginFragment owner;

    BackClickListener2(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.loginListener.onDone();
    }
}

/*
 * Click handler, attached in MobileLoginFragment.onResume to the activity's cancel-login button,
 * that tells the fragment's login listener to dismiss the flow.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelClickListener2 extends ActivityFinisher.SafeClickListener {
    final MobileLoginFragment owner;

    CancelClickListener2(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.loginListener.onDismiss();
    }
}

/*
 * Click handler for the unlock button that AccountFreezeFragment's FreezeInfo attaches in the
 * LOCKED state. Each click asks the fragment's FreezeCallback to open the ACCOUNT_UN_LOCK security
 * center target, reading the callback from the fragment at click time.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;

class UnlockClickListener extends ActivityFinisher.SafeClickListener {

    final AccountFreezeFragment.FreezeInfo info;
    final AccountFreezeFragment owner;

    UnlockClickListener(AccountFreezeFragment.FreezeInfo info, AccountFreezeFragment owner) {
        this.info = info;
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        owner.callback.onAction(SecurityCenterCallback.SecurityCenterTarget.ACCOUNT_UN_LOCK);
    }
}

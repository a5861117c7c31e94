/*
 * Click handler for the activity's cancel control while the freeze screen shows. It dismisses
 * through the owning fragment's callback, which it reads at click time.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class BackClickListener extends ActivityFinisher.SafeClickListener {

    final AccountFreezeFragment owner;

    BackClickListener(AccountFreezeFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        owner.callback.onDismiss();
    }
}

/*
 * Handles a tap by calling onDismiss on the owning MobileInputFragment's callback, which is read
 * at click time.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class RetryClickListener extends ActivityFinisher.SafeClickListener {
    final MobileInputFragment owner;

    RetryClickListener(MobileInputFragment owner) {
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

/*
 * Click handler that calls requestCaptcha(false) on the owning SMS login fragment, so the fragment
 * decides what the false flag selects.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ToggleClickListener extends ActivityFinisher.SafeClickListener {

    final MobileSmsLoginFragment owner;

    ToggleClickListener(MobileSmsLoginFragment owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        owner.requestCaptcha(false);
    }
}

/*
 * Click listener for a close control on MobileManagePage: on a safe click it sets result code 7 on
 * the owner's activity and then finishes that activity.
 */
package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class CloseClickListener extends ActivityFinisher.SafeClickListener {

    final MobileManagePage owner;

    CloseClickListener(MobileManagePage owner) {
        this.owner = owner;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        owner.activity.setResult(7);
        owner.activity.finish();
    }
}

/*
 * Bound by the set-security success fragment to the host activity's cancel control on each resume.
 * A click asks the fragment callback to dismiss.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class SetSecurityCancelLoginListener extends ActivityFinisher.SafeClickListener {
    final SetSecuritySuccessFragment fragment;

    SetSecurityCancelLoginListener(SetSecuritySuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.callback.onDismiss();
    }
}

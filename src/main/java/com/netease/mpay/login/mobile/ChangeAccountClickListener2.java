/*
 * Click handler for a MobileSmsLoginFragment. Each safe click asks the fragment's listener to act
 * on the SecurityCenterCallback target CHANGE_ACCOUNT_IN_SESSION, and this listener does nothing
 * else.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;

class ChangeAccountClickListener2 extends ActivityFinisher.SafeClickListener {
    final MobileSmsLoginFragment fragment;

    ChangeAccountClickListener2(MobileSmsLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.listener.onActionRequested(SecurityCenterCallback.SecurityCenterTarget.CHANGE_ACCOUNT_IN_SESSION);
    }
}

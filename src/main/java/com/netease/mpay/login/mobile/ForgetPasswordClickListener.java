/*
 * Handles a tap on the forget-password link by asking the fragment's callback to open the
 * forgotten-password security-center target.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;

class ForgetPasswordClickListener extends ActivityFinisher.SafeClickListener {
    final MobilePasswordLoginFragment fragment;
    ForgetPasswordClickListener(MobilePasswordLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onSafeClick(View v) {
        // fragment.callback is read at click time, because the fragment builds this listener in a
        // field initializer, before any callback is assigned.
        fragment.callback.onLoginAction(SecurityCenterCallback.SecurityCenterTarget.URS_FORGET_PASSWD);
    }
}

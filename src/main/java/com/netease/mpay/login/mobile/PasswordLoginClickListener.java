/*
 * Handles a tap on the password screen's login button by running the fragment's doLogin, which
 * checks the field and starts the login task.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class PasswordLoginClickListener extends ActivityFinisher.SafeClickListener {
    final MobilePasswordLoginFragment fragment;
    PasswordLoginClickListener(MobilePasswordLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onSafeClick(View v) {
        fragment.doLogin();
    }
}

/*
 * Handles the return-to-game button of the login-success fragment. A click is handed to the
 * fragment's proceedAfterLogin, which chooses between returning to the game and finishing the
 * login.
 */
package com.netease.mpay.d.login;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class LoginClickListener extends ActivityFinisher.SafeClickListener {
    final LoginSuccessFragment fragment;

    LoginClickListener(LoginSuccessFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        fragment.proceedAfterLogin();
    }
}

/*
 * Runs the same doLogin as the login button when the keyboard action key is pressed in the
 * password field, so the empty-password check applies here too.
 */
package com.netease.mpay.login.mobile;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class PasswordEditorActionListener2 extends ActivityFinisher.EditorActionAdapter {
    final MobilePasswordLoginFragment fragment;
    PasswordEditorActionListener2(MobilePasswordLoginFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    @Override
    protected void onImeAction() {
        fragment.doLogin();
    }
}

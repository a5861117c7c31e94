/*
 * Runs a password login when the keyboard action key fires in the password field, through
 * loginWithPassword, which rejects an empty password first.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class PasswordEditorActionListener extends ActivityFinisher.EditorActionAdapter {
    final MobileLoginFragment owner;

    PasswordEditorActionListener(MobileLoginFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onImeAction() {
        owner.loginWithPassword();
    }
}

/*
 * Confirms logout. It clears the current account for the user type from the store, tells the login
 * callback, starts a new login flow, resets the logout dialog and marks the view as logged out.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.netease.mpay.storage.model.LinkedAccount;
import com.netease.mpay.model.UserInfo;

class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final ViewUtils outer;

    LogoutConfirmListener(ViewUtils outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        UserInfo user = outer.accountStore.accounts().getCurrent(outer.userType);
        if (null != user) {
            LinkedAccount linked = LinkedAccount.fromUser(user);
            // A linked account is logged out by its account id. An unlinked one, or a user for
            // which fromUser returns null, is removed by uid and token.
            if (null != linked && linked.isLinked()) {
                outer.accountStore.accounts().logout(linked.accountId, outer.userType);
            } else {
                outer.accountStore.accounts().remove(user.uid, user.token);
            }
        }

        // This runs even when no stored user was found, and the name passed comes from currentUser
        // rather than the stored user.
        if (null != outer.loginCallback) {
            outer.loginCallback.onLogout(outer.currentUser.name);
        }
        LoginManager.getInstance().startLogin(outer.activity, outer.gameId, outer.config, outer.userType, outer.loginCallback, false, Integer.valueOf(0));
        outer.resetLogoutDialog(false);
        // loggedIn is cleared only after the new login has been started and the dialog reset.
        outer.loggedIn = false;
    }
}

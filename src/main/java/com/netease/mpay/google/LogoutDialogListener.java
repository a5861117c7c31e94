/*
 * Logout confirmation handler for ExtraBindLoginPage: it removes the current account, tells the
 * listener, restarts login and closes the page's activity if the page is still alive.
 */
package com.netease.mpay.google;

import android.content.DialogInterface;

import com.netease.mpay.LoginManager;
import com.netease.mpay.model.UserInfo;

class LogoutDialogListener implements DialogInterface.OnClickListener {

    final ExtraBindLoginPage owner;

    LogoutDialogListener(ExtraBindLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If there is no current account the removal is skipped, but logout still notifies the
        // listener and restarts login.
        UserInfo userInfo = owner.accountManager.accounts().getCurrent(owner.accountName);
        if (null != userInfo) {
            owner.accountManager.accounts().remove(userInfo.uid, userInfo.token);
        }
        if (null != owner.listener) {
            owner.listener.onLogout(owner.loginPage.accountName);
        }

        LoginManager.getInstance().startLogin(owner.activity, owner.appId, owner.config,
                owner.accountName, owner.listener, true, Integer.valueOf(0));
        // Finishing is skipped once the page has been destroyed.
        if (!owner.isDestroyed()) {
            owner.activity.setResult(1);
            owner.activity.finish();
        }
    }
}

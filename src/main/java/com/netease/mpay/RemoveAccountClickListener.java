/*
 * Removes one saved account from the popup list, starts a ClearRelatedAccountTask for it, and then
 * refreshes the login view.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.model.UserInfo;
import com.netease.mpay.task.ClearRelatedAccountTask;
import com.netease.mpay.widget.ActivityFinisher;

class RemoveAccountClickListener extends ActivityFinisher.SafeClickListener {

    final LoginPresenter host;
    final UserInfo account;

    RemoveAccountClickListener(LoginPresenter host, UserInfo account) {
        this.host = host;
        this.account = account;
    }

    @Override
    protected void onSafeClick(View v) {
        if (host.userListPopup != null && host.userListPopup.isShowing()) {
            host.userListPopup.dismiss();
        }

        if (account != null) {
            host.userList.users.remove(account);

            new ClearRelatedAccountTask(host.activity, host.gameKey, host.userType, account, false).start();
        }

        // Once the list is empty the channel list replaces the account view; otherwise the account
        // view is shown again with a null argument. A null account skips removal but still
        // refreshes.
        if (host.userList.users.size() < 1) {
            host.showChannelList();
        } else {
            host.showChosenUser(null);
        }
    }
}

/*
 * Carries the account picked in the popup and, when the handler runs it, shows that account
 * through the listener's host presenter.
 */
package com.netease.mpay;

import com.netease.mpay.model.UserInfo;

class DelayedItemSelectRunnable implements Runnable {

    final AccountItemClickListener parent;
    final UserInfo account;

    DelayedItemSelectRunnable(AccountItemClickListener parent, UserInfo account) {
        this.parent = parent;
        this.account = account;
    }

    @Override
    public void run() {
        parent.host.showChosenUser(account);
    }
}

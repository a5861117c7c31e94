package com.netease.mpay.scancode;

import com.netease.mpay.model.UserInfo;

/**
 * Deferred step of a user-list tap: when the posted delay has passed, it shows the tapped account
 * as the page's selection.
 */
class SelectUserTask implements Runnable {
    final UserListItemClickListener parent;
    final UserInfo user;

    SelectUserTask(UserListItemClickListener parent, UserInfo user) {
        this.parent = parent;
        this.user = user;
    }

    @Override
    public void run() {
        parent.page.showUser(user);
    }
}

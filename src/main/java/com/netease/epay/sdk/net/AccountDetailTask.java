package com.netease.epay.sdk.net;

import com.netease.epay.sdk.ui.activity.BaseActivity;

/**
 * Fetches the balance, cards and security settings that the account page shows.
 */
public class AccountDetailTask {
    final BaseActivity activity;

    public AccountDetailTask(BaseActivity activity) {
        this.activity = activity;
    }

    public void start() {
        activity.showLoading("");
        // Sent with the session and account id added.
        new BaseRequest(true, true).startRequest("get_account_detail.htm", new AccountDetailListener(this));
    }
}

/*
 * Dialog button handler that removes a stored account and then restarts login with the relogin
 * flag and request code captured at construction.
 */
package com.netease.mpay;

import android.content.DialogInterface;

import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.UserInfo;

class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MpayApi api;
    final LocalAccountStore store;
    final UserInfo userInfo;
    final boolean relogin;
    final Integer requestCode;
    ConfirmClickListener(MpayApi api, LocalAccountStore store, UserInfo userInfo, boolean relogin, Integer requestCode) {
        this.api = api;
        this.store = store;
        this.userInfo = userInfo;
        this.relogin = relogin;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The removal runs before restartLogin, so the uid/token pair is already gone from the
        // account store when login restarts.
        store.accounts().remove(userInfo.uid, userInfo.token);
        api.restartLogin(relogin, requestCode);
    }
}

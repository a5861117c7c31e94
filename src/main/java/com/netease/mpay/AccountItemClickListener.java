/*
 * Handles a tap in the saved-account popup: it closes the popup, then shows the tapped account
 * after a short delay.
 */
package com.netease.mpay;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.netease.mpay.model.UserInfo;

class AccountItemClickListener implements AdapterView.OnItemClickListener {

    final LoginPresenter host;

    AccountItemClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (host.userListPopup != null && host.userListPopup.isShowing()) {
            host.userListPopup.dismiss();
        }

        UserInfo data = host.userList.users.get(position);
        // The Handler binds to the calling thread's looper, so the chosen account is shown 60 ms
        // later on that thread.
        new Handler().postDelayed(new DelayedItemSelectRunnable(this, data), 60);
    }
}

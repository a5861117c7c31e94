package com.netease.mpay;

import android.view.View;

/**
 * Steps back through the login views using loginFlags. A value of 2 or more clears bit 2 and shows
 * the channel list, exactly 1 clears bit 1 and shows the kept logins, and 0 does nothing.
 */
class ToggleClickListener implements View.OnClickListener {

    final LoginPresenter host;

    ToggleClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (host.loginFlags >= 2) {
            host.loginFlags &= ~2;
            host.showChannelList();
        } else if (host.loginFlags == 1) {
            host.loginFlags &= ~1;
            host.showKeptLogins();
        }
    }
}

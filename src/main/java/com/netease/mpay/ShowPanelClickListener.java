/*
 * Opens the channel list from the account view, shows the back button and sets bit 1 of
 * loginFlags, which ToggleClickListener later clears to go back.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ShowPanelClickListener extends ActivityFinisher.SafeClickListener {

    final LoginPresenter host;

    ShowPanelClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    protected void onSafeClick(View v) {
        host.showChannelList();
        host.backButton.setVisibility(View.VISIBLE);
        host.loginFlags |= 1;
    }
}

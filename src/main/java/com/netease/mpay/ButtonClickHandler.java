/*
 * Click listener for the network-test task that opens the action menu for its page and test info,
 * with its handling in the onSafeClick hook of its SafeClickListener base.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class ButtonClickHandler extends ActivityFinisher.SafeClickListener {
    final NetTestPage.NetTestTask owner;

    ButtonClickHandler(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    protected void onSafeClick(View v) {
        NetTestPage.showActionChooseMenu(owner.page, owner.netTestInfo);
    }
}

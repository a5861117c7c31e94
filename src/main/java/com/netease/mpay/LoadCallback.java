package com.netease.mpay;

import com.netease.mpay.widget.R;
import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

/**
 * Scrolling to the end asks for older messages. The history on the device is shown whole from
 * the start, so there are none to add.
 */
class LoadCallback implements Pull2RefreshList.OnLoadListener {
    final GameMessageFragment owner;

    LoadCallback(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        owner.loadingDialog.showMessage(owner.activity.getString(R.string.netease_mpay__login_fetch_message_empty_history));
        owner.refreshList.onComplete();
    }
}

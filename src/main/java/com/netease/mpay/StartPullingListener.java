package com.netease.mpay;

import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

/**
 * A pull from the top stops the list where it is, so the header follows the finger alone.
 */
class StartPullingListener implements Pull2RefreshList.OnStartPullingListener {
    final GameMessageFragment owner;

    StartPullingListener(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStartPulling() {
        // A zero-distance smooth scroll stops any fling still moving the list.
        owner.listView.smoothScrollBy(0, 0);
    }
}

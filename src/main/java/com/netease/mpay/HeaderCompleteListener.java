package com.netease.mpay;

import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

/**
 * Once a refresh is over the list shows its first rows, the newest messages.
 */
class HeaderCompleteListener implements Pull2RefreshList.OnHeaderCompleteListener {
    final GameMessageFragment owner;

    HeaderCompleteListener(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onHeaderComplete() {
        // Row 0 is the newest message, so this shows the top of the list.
        owner.listView.setSelection(0);
    }
}

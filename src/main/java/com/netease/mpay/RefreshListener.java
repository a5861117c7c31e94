/*
 * Listens to the pull state of a GameMessageFragment's list. It looks up the refresh header text
 * in the fragment's activity and shows the in-progress string only while the state is refreshing;
 * in any other state the text is empty.
 */
package com.netease.mpay;

import android.widget.TextView;

import com.netease.mpay.widget.R;
import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

/**
 * The refresh header says so while the messages reload.
 */
class RefreshListener implements Pull2RefreshList.OnPullListener {
    final GameMessageFragment owner;

    RefreshListener(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPull(int state) {
        TextView text = (TextView) owner.activity.findViewById(R.id.netease_mpay__login_game_message_refresh_text);
        // When the header is not in the layout, the state change is ignored.
        if (text != null) {
            text.setText(state == Pull2RefreshList.STATE_REFRESHING
                    ? owner.activity.getString(R.string.netease_mpay__login_fetch_message_in_progress) : "");
        }
    }
}

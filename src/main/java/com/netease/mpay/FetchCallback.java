package com.netease.mpay;

import com.netease.mpay.task.HistoryTask;

import java.util.ArrayList;

/**
 * Shows the history the message centre loaded when it opened.
 */
class FetchCallback implements HistoryTask.Callback {
    final GameMessageFragment owner;

    FetchCallback(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFetched(ArrayList messages) {
        // The history loaded when the centre opened, shown in the list.
        owner.showMessages(messages);
    }
}

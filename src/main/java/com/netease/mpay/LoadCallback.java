package com.netease.mpay;

import com.netease.mpay.task.HistoryTask;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

import java.util.ArrayList;

/**
 * Scrolling to the end fetches a page of older messages and adds it below the rows shown; when
 * there are none, the user is told so.
 */
class LoadCallback implements Pull2RefreshList.OnLoadListener, HistoryTask.Callback {
    final GameMessageFragment owner;

    LoadCallback(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoad() {
        new HistoryTask(owner.activity, owner.accountName, owner.userType, HistoryTask.Mode.FETCH_HISTORY_OLDER, this)
                .prepare().run();
    }

    @Override
    public void onFetched(ArrayList messages) {
        // An empty page only shows the notice. The append and onComplete still run, so the loading
        // footer always ends.
        if (messages.isEmpty()) {
            owner.loadingDialog.showMessage(owner.activity.getString(R.string.netease_mpay__login_fetch_message_empty_history));
        }
        owner.applyListData(owner.adapter, messages, GameMessageFragment.LoadMode.APPEND_LIST);
        owner.refreshList.onComplete();
    }
}

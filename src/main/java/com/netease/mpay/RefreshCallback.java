package com.netease.mpay;

import com.netease.mpay.task.HistoryTask;
import com.netease.mpay.widget.R;
import com.netease.mpay.widget.pull2refresh.Pull2RefreshList;

import java.util.ArrayList;

/**
 * A pull on the list fetches the new messages and puts the history in place of the rows shown;
 * when it holds no more than they do, the user is told there is nothing new.
 */
class RefreshCallback implements Pull2RefreshList.OnRefreshListener, HistoryTask.Callback {
    final GameMessageFragment owner;

    RefreshCallback(GameMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        new HistoryTask(owner.activity, owner.accountName, owner.userType, HistoryTask.Mode.FETCH_HISTORY_NEW, this)
                .prepare().run();
    }

    @Override
    public void onFetched(ArrayList messages) {
        // The count is compared before the list is replaced, so it is the rows shown until now. An
        // equal count is reported as nothing new.
        if (messages.size() <= owner.adapter.getAdapter().getCount()) {
            owner.loadingDialog.showMessage(owner.activity.getString(R.string.netease_mpay__login_fetch_message_empty));
        }
        owner.applyListData(owner.adapter, messages, GameMessageFragment.LoadMode.RESET);
        // The pull is closed whether or not there was anything new.
        owner.refreshList.onComplete();
    }
}

package com.netease.mpay.scancode;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.netease.mpay.model.UserInfo;

/**
 * Handles a tap in the account dropdown. It closes the popup if it is open, then posts the
 * selection to a Handler on the current thread, so the shown account changes 60 ms later.
 */
class UserListItemClickListener implements AdapterView.OnItemClickListener {
    final ScanCodeLogin2 page;

    UserListItemClickListener(ScanCodeLogin2 page) {
        this.page = page;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (page.userListPopup != null && page.userListPopup.isShowing()) {
            page.userListPopup.dismiss();
        }
        // position indexes the same list that was given to the adapter.
        UserInfo user = page.userList.users.get(position);
        new Handler().postDelayed(new SelectUserTask(this, user), 60);
    }
}

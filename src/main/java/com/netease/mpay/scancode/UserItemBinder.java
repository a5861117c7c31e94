package com.netease.mpay.scancode;

import android.view.View;

import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

/**
 * Bridge for the account dropdown adapter. The adapter passes each row view and item here, and the
 * item is cast to UserInfo and drawn by the page's bindUserItem.
 */
class UserItemBinder implements ItemBinderCallback {
    final ScanCodeLogin2 page;

    UserItemBinder(ScanCodeLogin2 page) {
        this.page = page;
    }

    public void bindUser(View view, UserInfo item, int index) {
        page.bindUserItem(view, item);
    }

    @Override
    public void bindItem(View view, Object item, int index) {
        bindUser(view, (UserInfo) item, index);
    }
}

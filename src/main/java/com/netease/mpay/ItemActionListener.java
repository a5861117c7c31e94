/*
 * Binds each saved-account row by passing its view and UserInfo to the presenter; the action code
 * is ignored.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.model.UserInfo;
import com.netease.mpay.widget.list.binder.ItemBinderCallback;

class ItemActionListener implements ItemBinderCallback<UserInfo> {

    final LoginPresenter host;

    ItemActionListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void bindItem(View v, UserInfo data, int action) {
        host.bindUserItem(v, data);
    }
}

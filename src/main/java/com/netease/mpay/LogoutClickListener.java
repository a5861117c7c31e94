package com.netease.mpay;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final LoginPresenter host;

    LogoutClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The null check covers the logout call, and the finish notice below is guarded on its
        // own.
        if (host.hasUserChanged() && host.callback != null) {
            host.callback.onLogout(host.anotherUser.uid);
        }
        if (host.callback != null) {
            host.callback.onDialogFinish();
        }
        host.activity.setResult(1);
        host.activity.finish();
    }
}

package com.netease.mpay;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    final LoginPresenter host;

    LogoutClickListener(LoginPresenter host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The null check covers only the logout call, so a null callback still fails on the next
        // line.
        if (host.hasUserChanged() && host.callback != null) {
            host.callback.onLogout(host.anotherUser.uid);
        }
        host.callback.onDialogFinish();
        host.activity.setResult(1);
        host.activity.finish();
    }
}

/*
 * When run, appends the current network state, read by NetDiagnostics from the page's activity, to
 * the test info's details.
 */
package com.netease.mpay;

import com.netease.mpay.widget.NetDiagnostics;

class RefreshStateRunnable implements Runnable {
    final NetTestPage.NetTestTask owner;

    RefreshStateRunnable(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public void run() {
        owner.netTestInfo.addDetail(NetDiagnostics.networkState(owner.page.activity));
    }
}

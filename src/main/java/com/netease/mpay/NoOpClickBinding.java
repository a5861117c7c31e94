/*
 * Progress step whose delay decision follows fourthDone; its onComplete is empty, so finishing
 * this step triggers nothing further.
 */
package com.netease.mpay;

class NoOpClickBinding implements NetTestPage.ProgressStep {
    final NetTestPage.NetTestTask owner;

    NoOpClickBinding(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public boolean shouldDelay() {
        return owner.netTestInfo.fourthDone;
    }

    public void onComplete() {
    }
}

/*
 * Progress step for the network-test task whose delay decision follows fifthDone and whose
 * completion starts the test through owner.startTest().
 */
package com.netease.mpay;

class ClickableSwitchBinding implements NetTestPage.ProgressStep {
    final NetTestPage.NetTestTask owner;

    ClickableSwitchBinding(NetTestPage.NetTestTask netTestTask) {
        this.owner = netTestTask;
    }

    public boolean shouldDelay() {
        return owner.netTestInfo.fifthDone;
    }

    public void onComplete() {
        owner.startTest();
    }
}

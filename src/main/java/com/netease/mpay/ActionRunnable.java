/*
 * Wraps a network-test step runner as a Runnable so it can be posted or run on a thread; run calls
 * its execute.
 */
package com.netease.mpay;

class ActionRunnable implements Runnable {
    final NetTestPage.NetTestTask owner;
    final NetTestPage.StepRunner action;

    ActionRunnable(NetTestPage.NetTestTask netTestTask, NetTestPage.StepRunner action) {
        this.owner = netTestTask;
        this.action = action;
    }

    public void run() {
        action.execute();
    }
}

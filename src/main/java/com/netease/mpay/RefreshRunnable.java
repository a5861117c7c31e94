/*
 * Runnable wrapper that calls WeixinLoginPage.refresh on whichever thread runs it.
 */
package com.netease.mpay;

class RefreshRunnable implements Runnable {
    final WeixinLoginPage owner;

    RefreshRunnable(WeixinLoginPage owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.refresh();
    }
}

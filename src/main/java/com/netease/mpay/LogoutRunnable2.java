/*
 * Runnable that performs the API's logout on whichever thread runs it.
 */
package com.netease.mpay;

class LogoutRunnable2 implements Runnable {
    final MpayApi api;
    LogoutRunnable2(MpayApi api) {
        this.api = api;
    }
    @Override
    public void run() {
        api.performLogout();
    }
}

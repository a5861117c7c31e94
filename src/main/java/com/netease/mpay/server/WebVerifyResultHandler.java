/*
 * Writes the page's outcome into fields the WebVerifier shares and wakes every thread waiting on
 * its lock.
 */
package com.netease.mpay.server;

import com.dodola.rocoo.Hack;

/**
 * Hands the verification page's outcome to the WebVerifier waiting on its lock.
 */
class WebVerifyResultHandler implements WebVerifier.VerifyCallback {
    final WebVerifier verifier;

    WebVerifyResultHandler(WebVerifier verifier) {
        this.verifier = verifier;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Both fields are set inside the lock before notifyAll, so a woken waiter reads success and
     * result as one pair; a cancel leaves success false and result null.
     */
    private void finish(boolean success, String result) {
        synchronized (verifier.lock) {
            verifier.success = success;
            verifier.result = result;
            verifier.lock.notifyAll();
        }
    }

    @Override
    public void onResult(String result) {
        finish(true, result);
    }

    @Override
    public void onCancel() {
        finish(false, null);
    }
}

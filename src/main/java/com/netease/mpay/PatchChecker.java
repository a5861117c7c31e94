/*
 * isPatched logs a message and always returns false; startVerification runs a PatchVerifyRunnable
 * with the given context on a new thread.
 */
package com.netease.mpay;

import android.content.Context;

public class PatchChecker {
    final boolean isPatched() {
    	Logger.debug("It's not Patch");
        return false;
    }

    /**
     * 异步验证
     * @param applicationContext
     */
    void startVerification(Context applicationContext) {
        new Thread(new PatchVerifyRunnable(this, applicationContext)).start();
    }
}

/*
 * Writes debug lines to logcat under the tag "epaysdk".
 */
package com.netease.epay.sdk.util;

import android.util.Log;

public class LogUtil {
    public static void d(String msg) {
        Log.d("epaysdk", msg);
    }
}

/*
 * Builds a lookup table indexed by ResultCallback.ErrorType ordinal. The three listed constants
 * get the distinct numbers 1, 2 and 3, and every other ordinal stays 0 by Java's array default.
 * Each assignment catches NoSuchFieldError, so a constant missing at run time is skipped instead
 * of failing class initialization.
 */
package com.netease.mpay;

import com.dodola.rocoo.Hack;
import com.netease.mpay.task.auth.ResultCallback;

// Case numbers for switching over server error types
class MobileErrorSwitchMap {

    static final int[] ERROR_TYPE_CASES = new int[ResultCallback.ErrorType.values().length];

    static {
        try {
            ERROR_TYPE_CASES[ResultCallback.ErrorType.ERR_MOBILE_FROZEN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_TYPE_CASES[ResultCallback.ErrorType.ERR_MOBILE_LOCKED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ERROR_TYPE_CASES[ResultCallback.ErrorType.ERR_LOGOUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/*
 * Maps each AsyncTaskStatus ordinal to a small case number: RUNNING maps to 1 and FINISHED to 2.
 * Every other status stays 0.
 */
package com.netease.epay.sdk.net;

class EnumSwitchMap {
    static final int[] $SwitchMap$com$netease$epay$sdk$net$AsyncTaskStatus = new int[AsyncTaskStatus.values().length];

    static {
        try {
            $SwitchMap$com$netease$epay$sdk$net$AsyncTaskStatus[AsyncTaskStatus.RUNNING.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
            ;
        }

        try {
            $SwitchMap$com$netease$epay$sdk$net$AsyncTaskStatus[AsyncTaskStatus.FINISHED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
            ;
        }

    }
}

package com.netease.mpay.widget;

import com.dodola.rocoo.Hack;

/**
 * How far the server's clock is from this device's.
 */
public class TimeSync {

    public TimeSync() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static class Clock {
        // server time less local time, in seconds
        static volatile long offsetSeconds;

        public static void update(long seconds) {
            offsetSeconds = seconds;
        }
    }
}

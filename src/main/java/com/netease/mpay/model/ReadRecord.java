/*
 * Keeps the times of read failures inside a sliding window; each addFailure drops the stale ones
 * before counting.
 */
package com.netease.mpay.model;

import com.dodola.rocoo.Hack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The times of the recent read failures; failureCount counts those within the last window.
 */
public class ReadRecord implements Serializable {
    private static final long serialVersionUID = 1L;

    public int failureCount;
    private ArrayList<Long> failures = new ArrayList<Long>();

    public ReadRecord() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Times at or before now - window are dropped, so a failure exactly one window old no longer
     * counts. With window 600000, failures at 0 and 500000, and now 650000, the cutoff is 50000: 0
     * goes and failureCount becomes 2.
     */
    public void addFailure(long now, long window) {
        Iterator<Long> it = failures.iterator();
        while (it.hasNext()) {
            if (it.next() <= now - window) {
                it.remove();
            }
        }
        failures.add(now);
        failureCount = failures.size();
    }
}

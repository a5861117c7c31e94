/*
 * Names the threads "AsyncTask #1", "AsyncTask #2", and so on. The AtomicInteger gives distinct
 * numbers even when threads are created at the same time.
 */
package com.netease.epay.sdk.net;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

final class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadNumber = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable r) {
        return new Thread(r, "AsyncTask #" + this.threadNumber.getAndIncrement());
    }
}

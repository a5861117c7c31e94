/*
 * Flushes a cached report: it loads the cache entry, clears the cache, and sends the entry's
 * fields through ReportTimer.sendReport only if the entry has not expired.
 */
package com.netease.mpay;

import com.netease.mpay.model.CacheEntry;

class ConfigSyncRunnable implements Runnable {
    final ReportTimer timer;

    ConfigSyncRunnable(ReportTimer reportTimer) {
        this.timer = reportTimer;
    }

    public void run() {
        CacheEntry cacheEntry = timer.store.reportCache().load();
        // The cache is cleared before sending, so an entry goes out at most once through this
        // path, and an expired entry is simply dropped.
        timer.store.reportCache().clear();

        if (!cacheEntry.isExpired()) {
            ReportTimer.sendReport(timer, cacheEntry.content, cacheEntry.owner, cacheEntry.sign, cacheEntry.updateTime, cacheEntry.expireTime);
        }
    }
}

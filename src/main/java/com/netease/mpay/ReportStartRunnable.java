/*
 * Marks a session start by saving its account, role, server and start time in the timer's report
 * cache, then schedules follow-up work on the timer's handler.
 */
package com.netease.mpay;

class ReportStartRunnable implements Runnable {
    final String accountName;
    final String roleName;
    final String serverName;
    final long startTime;
    final ReportTimer timer;

    ReportStartRunnable(ReportTimer reportTimer, String accountName, String roleName, String serverName, long startTime) {
        this.timer = reportTimer;
        this.accountName = accountName;
        this.roleName = roleName;
        this.serverName = serverName;
        this.startTime = startTime;
    }

    public void run() {
        // The cache entry is written before any delayed work is scheduled.
        timer.store.reportCache().save(accountName, roleName, serverName, startTime);
        // tickRunnable fires after one minute (60,000 ms); restartRunnable fires after
        // reportInterval milliseconds.
        timer.handler.postDelayed(timer.tickRunnable, 60 * 1000);
        timer.handler.postDelayed(timer.restartRunnable, timer.reportInterval);
    }
}

/*
 * Holds a session's account, role and server names with its start and end times, fixed at
 * construction. When run, it hands them in that order, with the timer, to ReportTimer.sendReport.
 */
package com.netease.mpay;

class ReportEndRunnable implements Runnable {
    final String accountName;
    final long endTime;
    final String roleName;
    final String serverName;
    final long startTime;
    final ReportTimer timer;

    ReportEndRunnable(ReportTimer reportTimer, String accountName, String roleName, String serverName, long startTime, long endTime) {
        this.timer = reportTimer;
        this.accountName = accountName;
        this.roleName = roleName;
        this.serverName = serverName;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public void run() {
        ReportTimer.sendReport(timer, accountName, roleName, serverName, startTime, endTime);
    }
}

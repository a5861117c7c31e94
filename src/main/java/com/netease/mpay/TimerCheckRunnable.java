/*
 * Stops the report timer and restarts it only when stop() returns true.
 */
package com.netease.mpay;

class TimerCheckRunnable implements Runnable {
    final ReportTimer timer;

    TimerCheckRunnable(ReportTimer reportTimer) {
        this.timer = reportTimer;
    }

    public void run() {
        if (timer.stop()) {
            timer.start();
        }
    }
}

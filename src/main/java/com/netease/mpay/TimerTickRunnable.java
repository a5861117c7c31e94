/*
 * Stops the report timer when run, ignoring the value stop() returns.
 */
package com.netease.mpay;

class TimerTickRunnable implements Runnable {
    final ReportTimer timer;

    TimerTickRunnable(ReportTimer reportTimer) {
        this.timer = reportTimer;
    }

    public void run() {
        timer.stop();
    }
}

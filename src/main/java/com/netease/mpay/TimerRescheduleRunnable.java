/*
 * Calls tick() and, while it returns true, reposts tickRunnable 60,000 ms later, forming a
 * one-minute loop that ends on false.
 */
package com.netease.mpay;

class TimerRescheduleRunnable implements Runnable {
    final ReportTimer timer;

    TimerRescheduleRunnable(ReportTimer reportTimer) {
        this.timer = reportTimer;
    }

    public void run() {
        if (timer.tick()) {
            timer.handler.postDelayed(timer.tickRunnable, 60000);
        }
    }
}

/*
 * Repeatedly closes the account autocomplete dropdown of an input page for a limited time after
 * the account name is filled. It stops early once the popup has been seen showing and then gone.
 * The polling interval grows with elapsed time.
 */
package com.netease.mpay;

import android.os.SystemClock;

import com.netease.mpay.widget.Polling;

class DropdownPollTask extends Polling.Task {
    final long startTime;
    final long timeoutTime;

    final UrsInputPage page;

    private boolean wasShowing;
    private boolean dismissed;

    DropdownPollTask(UrsInputPage page, long startTime, long timeoutTime) {
        this.page = page;
        this.wasShowing = false;
        this.dismissed = false;
        this.startTime = startTime;
        this.timeoutTime = timeoutTime;
    }

    @Override
    protected long getInterval() {
        long ellapsed = SystemClock.elapsedRealtime() - startTime;
        // Returns 1 while under 25 ms have passed since startTime, 3 while under 100 ms, and 6
        // after that. For example, 50 ms after start gives 3.
        long step = ellapsed < 25 ? 1 : SystemClock.elapsedRealtime() - startTime < 100 ? 3 : 6;
        return step;
    }

    @Override
    protected boolean shouldStop() {
        // Ends when more than timeoutTime ms have elapsed, or when a show-then-hide sequence was
        // seen.
        return SystemClock.elapsedRealtime() - startTime > timeoutTime || dismissed;
    }

    @Override
    protected void onTick() {
        // dismissDropDown runs on every tick regardless. The flags only detect the popup appearing
        // and then vanishing, so polling can end early.
        if (page.ursInput.isPopupShowing()) {
            wasShowing = true;
        } else if (wasShowing) {
            dismissed = true;
        }
        page.ursInput.dismissDropDown();
    }
}

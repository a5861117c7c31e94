package com.netease.mpay.widget;

import android.os.Handler;
import android.os.Looper;

import com.dodola.rocoo.Hack;

/**
 * Work repeated on the main thread until it says to stop.
 */
public class Polling {
    static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public Polling() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Starts when made: the first check comes on the main thread's next turn (after the
     * subclass's constructor), then every getInterval() ms until shouldStop().
     */
    public abstract static class Task implements Runnable {

        public Task() {
            // The handler holds the task until it stops. Nothing here removes it earlier.
            HANDLER.post(this);
        }

        @Override
        public final void run() {
            // A stop takes effect at the next check, at most one interval later. onTick is not run
            // once shouldStop is true.
            if (shouldStop()) {
                return;
            }
            onTick();
            // The interval is read at each tick, so it may change between ticks.
            HANDLER.postDelayed(this, getInterval());
        }

        protected abstract long getInterval();

        protected abstract boolean shouldStop();

        protected abstract void onTick();
    }
}

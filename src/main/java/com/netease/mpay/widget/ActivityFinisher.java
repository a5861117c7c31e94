package com.netease.mpay.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.dodola.rocoo.Hack;

/**
 * What the screens share around input and leaving: the keyboard, buttons that follow their
 * input, click and keyboard-action listeners that fire once per press, and the resend countdown.
 */
public class ActivityFinisher {
    // presses closer than this count as one
    static final long MIN_INTERVAL = 500;

    public ActivityFinisher() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // a host that closes takes its keyboard with it, so it doesn't stay over the game
    public static void onActivityFinished(Activity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            hideSoftInput(activity, focus.getWindowToken());
        }
    }

    public static void hideSoftInput(Activity activity, IBinder windowToken) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing service or a null window token does nothing.
        if (imm != null && windowToken != null) {
            imm.hideSoftInputFromWindow(windowToken, 0);
        }
    }

    public static void setButtonEnabled(View button, boolean enabled) {
        button.setEnabled(enabled);
        // Clickable follows enabled, so a disabled button takes no clicks at all.
        button.setClickable(enabled);
    }

    // the keyboard's action key submits, and a landscape game keeps its screen behind the keyboard
    public static void prepareInput(EditText input) {
        input.setImeOptions(EditorInfo.IME_ACTION_DONE | EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    /**
     * A click listener that ignores a second press within MIN_INTERVAL, so that a double tap
     * doesn't run its action twice.
     */
    public abstract static class SafeClickListener implements View.OnClickListener {
        /**
         * Starts one interval back so that the first press always runs, even at an elapsed time of
         * 0.
         */
        private long lastClick = -MIN_INTERVAL;

        @Override
        public final void onClick(View v) {
            long now = SystemClock.elapsedRealtime();
            // For example, presses at 1000 and 1400 ms: the second is ignored, and one at 1500
            // runs.
            if (now - lastClick < MIN_INTERVAL) {
                return;
            }
            // Only a press that runs moves the window; ignored presses don't extend it.
            lastClick = now;
            onSafeClick(v);
        }

        protected abstract void onSafeClick(View v);

        // lets the next press through at once, for a listener that stays on the screen it changed
        protected void resetClickGuard() {
            lastClick = -MIN_INTERVAL;
        }
    }

    /**
     * The keyboard's action key (or Enter) runs onImeAction once per press.
     */
    public abstract static class EditorActionAdapter implements TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Enter comes as IME_NULL twice, down and up: the down one acts
            if (actionId == EditorInfo.IME_NULL && event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                // The up event is consumed so that nothing else handles it.
                return true;
            }
            // Every action id acts here, not only DONE.
            onImeAction();
            return true;
        }

        protected abstract void onImeAction();
    }

    /**
     * Shows on the view the seconds left, from total down by step each step seconds; at zero
     * the callback's onFinish runs once. stop cancels without calling it.
     */
    public static class CountdownTimer implements Runnable {
        public interface Callback {
            void onFinish();
        }

        final TextView view;
        final int total;
        final int step;
        final Callback callback;
        /**
         * On the main looper, so the view is only touched on the main thread.
         */
        final Handler handler = new Handler(Looper.getMainLooper());
        int left;

        public CountdownTimer(TextView view, int total, int step, Callback callback) {
            this.view = view;
            this.total = total;
            this.step = step;
            this.callback = callback;
        }

        public void start() {
            // Drops a pending tick first, so a restart never runs two countdowns together.
            handler.removeCallbacks(this);
            left = total;
            view.setText(left + "s");
            // step is in seconds. For example, total 10 and step 3 show 10s, 7s, 4s and 1s, then
            // finish.
            handler.postDelayed(this, step * 1000L);
        }

        public void stop() {
            // Cancels without calling onFinish.
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            left -= step;
            // A total not divisible by step ends below zero, and onFinish still runs once. step
            // must be positive, or left never falls.
            if (left > 0) {
                view.setText(left + "s");
                handler.postDelayed(this, step * 1000L);
            } else {
                // The view keeps its last text; onFinish decides what it shows.
                callback.onFinish();
            }
        }
    }
}

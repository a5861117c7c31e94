package com.netease.mpay;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.R;

import java.util.UUID;

/**
 * What every host does around its own creation. A host restored after its process died has lost
 * the callbacks that LoginManager held for it, so it must close instead of showing its page.
 */
class ActivityHelper {
    static final String KEY_PROCESS = "netease_mpay__process";
    // the support library's key for saved fragments
    static final String KEY_FRAGMENTS = "android:support:fragments";
    // new in each process
    static final String PROCESS = UUID.randomUUID().toString();

    ActivityHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Runs first in every host's onCreate: widget.R must know the app before any page reads
     * it. A host that will close doesn't bring back its fragments, whose callbacks are gone too.
     */
    static void beforeCreate(FragmentActivity activity, Bundle saved) {
        // This must come before any page reads widget.R.
        R.init(activity);
        if (shouldFinish(saved)) {
            // Dropping the saved fragments stops them coming back, which has effect only if it
            // runs before the host's super.onCreate.
            saved.remove(KEY_FRAGMENTS);
        }
    }

    static void saveState(Bundle out) {
        // A host restored in this same process finds this value and carries on.
        out.putString(KEY_PROCESS, PROCESS);
    }

    // true for state saved by another process (or not by a host)
    static boolean shouldFinish(Bundle saved) {
        // A null bundle is a fresh start, not a finish. A new process draws a new PROCESS, so
        // older state never matches.
        return saved != null && !PROCESS.equals(saved.getString(KEY_PROCESS));
    }
}

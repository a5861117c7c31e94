package com.netease.mpay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A host restored after its process died has lost its callbacks: it must close. */
@RunWith(RobolectricTestRunner.class)
public class ActivityHelperTest {

    @Test
    public void onlyStateFromAnotherProcessFinishes() {
        // A fresh start has no state and never finishes.
        assertFalse(ActivityHelper.shouldFinish(null));

        Bundle sameProcess = new Bundle();
        // saveState marks the state with this process, so a restore in the same process carries
        // on.
        ActivityHelper.saveState(sameProcess);
        assertFalse(ActivityHelper.shouldFinish(sameProcess));

        Bundle otherProcess = new Bundle();
        otherProcess.putString(ActivityHelper.KEY_PROCESS, "another process");
        otherProcess.putBundle(ActivityHelper.KEY_FRAGMENTS, new Bundle());
        assertTrue(ActivityHelper.shouldFinish(otherProcess));
        // a host that will close doesn't bring back the fragments saved with it
        ActivityHelper.beforeCreate(Robolectric.buildActivity(FragmentActivity.class).get(), otherProcess);
        assertFalse(otherProcess.containsKey(ActivityHelper.KEY_FRAGMENTS));

        sameProcess.putBundle(ActivityHelper.KEY_FRAGMENTS, new Bundle());
        ActivityHelper.beforeCreate(Robolectric.buildActivity(FragmentActivity.class).get(), sameProcess);
        assertTrue(sameProcess.containsKey(ActivityHelper.KEY_FRAGMENTS));
        // state saved without a host's mark is not trusted
        assertTrue(ActivityHelper.shouldFinish(new Bundle()));
    }
}

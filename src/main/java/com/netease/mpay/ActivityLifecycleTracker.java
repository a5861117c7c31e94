/*
 * Drives a report timer from activity lifecycle callbacks, with the timer's activeActivities
 * collection and flags as the shared state. Resuming an activity records its class name and starts
 * timing when bit 0 of flags is clear. Pausing acts only when that bit is set: it stops at once
 * with the screen off, or schedules a stop 2 seconds later. Destroying a non-excluded activity
 * once no tracked names remain stops the timer, unregisters the callbacks and clears the static
 * instance.
 */
package com.netease.mpay;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.PowerManager;

class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    final ReportTimer timer;

    ActivityLifecycleTracker(ReportTimer reportTimer) {
        this.timer = reportTimer;
    }

    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    public void onActivityDestroyed(Activity activity) {
        timer.activeActivities.remove(activity.getClass().getName());

        // The exclusion test uses the destroyed activity's own class name, so destroying an
        // excluded activity never tears the timer down, even if nothing else is tracked.
        if(!isExcluded(activity.getClass().getName())&&timer.activeActivities.size()<=0){
            // Any pending delayed stop is cancelled first so it cannot run again after this direct
            // stop.
            timer.handler.removeCallbacks(timer.stopRunnable);
            timer.stop();
            activity.getApplication().unregisterActivityLifecycleCallbacks(timer.lifecycleCallbacks);
            // The static instance no longer refers to this stopped, unregistered timer.
            ReportTimer.instance = null;
        }

    }

    public void onActivityPaused(Activity activity) {
        timer.activeActivities.remove(activity.getClass().getName());
        if((timer.flags&1)==1){
            // "power" is the PowerManager service name. With the screen off, timing stops now;
            // otherwise the stop is delayed 2000 ms, and a resume in that window cancels it (see
            // onActivityResumed).
            if(((PowerManager) timer.context.getSystemService("power")).isScreenOn()==false){
                timer.stop();
            } else{
                // Removing before posting keeps at most one delayed stop pending.
                timer.handler.removeCallbacks(timer.stopRunnable);
                timer.handler.postDelayed(timer.stopRunnable, 2000L);
            }
        }
    }

    public void onActivityResumed(Activity activity) {
        timer.handler.removeCallbacks(timer.stopRunnable);
        timer.activeActivities.add(activity.getClass().getName());
        // Starts only when bit 0 is clear, the opposite of the bit-0 condition that
        // onActivityPaused needs before stopping.
        if ((timer.flags&1)!=1) {
            timer.start();
        }
    }

    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onActivityStarted(Activity activity) {

    }

    public void onActivityStopped(Activity activity) {

    }

    /**
     * Receives a class name and returns true only on an exact match with an entry of
     * ReportTimer.excludedActivities; null is never excluded.
     */
    private boolean isExcluded(String packageName) {
        if (packageName == null) {
            return false;
        }
        String[] excludedList = ReportTimer.excludedActivities;
        int count = excludedList.length;

        for(int i = 0; i < count; ++i) {
            String excluded = excludedList[i];
            if (packageName.equals(excluded)) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Cancel button handler for the NetTestPage network check: it stops the page's background check
 * and progress tasks, tells any waiting AuthenticationCallback the dialog finished, then finishes
 * the hosting activity.
 */
package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class CancelLoginClickListener extends ActivityFinisher.SafeClickListener {

    final NetTestPage activity;

    CancelLoginClickListener(NetTestPage activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        activity.cancelTasks();

        if (activity.authCallback != null) {
            activity.authCallback.onDialogFinish();
        }
        activity.activity.finish();
    }

}

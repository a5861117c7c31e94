package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ClickUtils;

/**
 * Cancel stops the test tasks, closes the login flow through the callback if one exists, and
 * finishes the host activity.
 */
class CancelLoginClickListener extends ClickUtils.SafeClickListener {

    final NetTestPage activity;

    CancelLoginClickListener(NetTestPage activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onViewClick(View view) {
        activity.cancelTasks();

        if (activity.authCallback != null) {
            activity.authCallback.onDialogFinish();
        }
        activity.activity.finish();
    }

}

/*
 * Confirm-button handler for the login page that finishes its activity, choosing the reported
 * result by login mode first.
 */
package com.netease.mpay;

import android.view.View;

class ConfirmClickListener2 implements View.OnClickListener {

    final UrsLoginPage outer;

    ConfirmClickListener2(UrsLoginPage outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(View view) {
        // Login mode "1" first tells the callback that the dialog finished and then reports
        // RESULT_CANCELED; every other mode reports result code 1.
        if (outer.loginMode.equals("1")) {
            outer.callback.onDialogFinish();
            outer.activity.setResult(android.app.Activity.RESULT_CANCELED);
        } else {
            outer.activity.setResult(1);
        }
        outer.activity.finish();
    }
}

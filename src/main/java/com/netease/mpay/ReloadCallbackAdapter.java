/*
 * Passes a security-setup success back to the user-center view: on completion it reloads the view
 * that owns the item click listener.
 */
package com.netease.mpay;

import com.netease.mpay.task.SecuritySetupTask;

class ReloadCallbackAdapter implements SecuritySetupTask.SuccessCallback {

    final ViewUtils.ItemClickListener outer;

    ReloadCallbackAdapter(ViewUtils.ItemClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void onComplete() {
        outer.outer.reload();
    }
}

/*
 * Closes the outer page's activity with result code 2 when the click-guarding base class fires
 * onSafeClick, setting the result before finishing.
 */
package com.netease.mpay;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelClickListener3 extends ActivityFinisher.SafeClickListener {

    final BaseActivity outer;

    CancelClickListener3(BaseActivity outer) {
        this.outer = outer;
    }

    @Override
    protected void onSafeClick(View v) {
        outer.activity.setResult(2);
        outer.activity.finish();
    }
}

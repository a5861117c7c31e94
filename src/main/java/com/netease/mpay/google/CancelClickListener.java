/*
 * Click handler for ExtraBindLoginPage's cancel action that ends the page's activity with result
 * code 2 and no data.
 */
package com.netease.mpay.google;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelClickListener extends ActivityFinisher.SafeClickListener {

    final ExtraBindLoginPage owner;

    CancelClickListener(ExtraBindLoginPage owner) {
        this.owner = owner;
    }

    @Override
    protected void onSafeClick(View v) {
        owner.activity.setResult(2);
        owner.activity.finish();
    }
}

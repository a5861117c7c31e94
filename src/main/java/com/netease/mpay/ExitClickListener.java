package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * Exit button listener that defers to the presenter's onHomeClick call. The activity reference is
 * stored but not used here.
 */
class ExitClickListener extends ActivityFinisher.SafeClickListener {

    final MpayActivity activity;
    final BaseActivity presenter;

    ExitClickListener(MpayActivity activity, BaseActivity presenter) {
        this.activity = activity;
        this.presenter = presenter;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        presenter.onHomeClick();
    }
}

package com.netease.mpay;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

/**
 * Closing the bind page is a cancel, as back is: result 2, and the callback hears that the dialog
 * closed.
 */
class BindCancelClickListener extends ActivityFinisher.SafeClickListener {
    final BindLoginPage page;

    BindCancelClickListener(BindLoginPage page) {
        this.page = page;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View v) {
        // canGoBack runs before finish so that back's cancel handling also runs on a close click.
        page.canGoBack();
        page.activity.finish();
    }
}

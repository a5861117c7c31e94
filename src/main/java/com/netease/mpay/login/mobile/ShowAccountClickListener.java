/*
 * On click, reports the flow's account id to the RelatedLoginsFragment listener through onError,
 * reading both the listener and params from the fragment at click time.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.ActivityFinisher;

class ShowAccountClickListener extends ActivityFinisher.SafeClickListener {
    final RelatedLoginsFragment flow;

    ShowAccountClickListener(RelatedLoginsFragment fragment) {
        this.flow = fragment;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onSafeClick(View view) {
        flow.listener.onError(flow.params.accountId);
    }
}

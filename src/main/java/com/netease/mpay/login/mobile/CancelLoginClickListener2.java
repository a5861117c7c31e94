/*
 * Cancel button handler for the SMS guide screen: a click is forwarded to the guide fragment's
 * listener as onDismiss, and nothing else changes.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.widget.ActivityFinisher;

class CancelLoginClickListener2 extends ActivityFinisher.SafeClickListener {
    final MobileSmsGuideFragment fragment;

    @Override
    protected void onSafeClick(View view) {
        fragment.listener.onDismiss();
    }

    CancelLoginClickListener2(MobileSmsGuideFragment mobilesmsguidefragment) {
        super();
        fragment = mobilesmsguidefragment;
    }
}

/*
 * Click handler for the guide screen's security-center link: a click asks the fragment's listener
 * to open the SECURITY_CENTER target and changes no screen state.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;

class SecurityCenterClickListener extends ActivityFinisher.SafeClickListener {
    final MobileSmsGuideFragment fragment;

    @Override
    protected void onSafeClick(View view) {
        fragment.listener.onActionRequested(SecurityCenterCallback.SecurityCenterTarget.SECURITY_CENTER);
    }

    SecurityCenterClickListener(MobileSmsGuideFragment mobilesmsguidefragment) {
        super();
        fragment = mobilesmsguidefragment;
    }
}

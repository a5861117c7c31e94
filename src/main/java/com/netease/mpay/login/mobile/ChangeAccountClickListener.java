/*
 * Click handler for the guide screen's change-mobile link, which MobileSmsGuideFragment makes
 * visible in bindViews; a click asks the fragment's listener to open the CHANGE_ACCOUNT target.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

import com.netease.mpay.SecurityCenterCallback;
import com.netease.mpay.widget.ActivityFinisher;

class ChangeAccountClickListener extends ActivityFinisher.SafeClickListener {
    final MobileSmsGuideFragment fragment;

    @Override
    protected void onSafeClick(View view) {
        fragment.listener.onActionRequested(SecurityCenterCallback.SecurityCenterTarget.CHANGE_ACCOUNT);
    }

    ChangeAccountClickListener(MobileSmsGuideFragment mobilesmsguidefragment) {
        super();
        fragment = mobilesmsguidefragment;
    }
}

/*
 * Keyboard action handler for the guide screen's code field: the IME action submits the code
 * directly, without hiding the keyboard as the login button does.
 */
package com.netease.mpay.login.mobile;

import com.netease.mpay.widget.ActivityFinisher;

class SubmitEditorActionListener extends ActivityFinisher.EditorActionAdapter {
    final MobileSmsGuideFragment fragment;

    @Override
    protected void onImeAction() {
        fragment.submitCaptcha();
    }

    SubmitEditorActionListener(MobileSmsGuideFragment mobilesmsguidefragment) {
        super();
        fragment = mobilesmsguidefragment;
    }
}

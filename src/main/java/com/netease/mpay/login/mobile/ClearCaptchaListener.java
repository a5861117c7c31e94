/*
 * Click handler that empties the host MobileInputFragment's mobile number field by setting its
 * text to an empty string.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

class ClearCaptchaListener implements View.OnClickListener {
    final MobileInputFragment host;

    ClearCaptchaListener(MobileInputFragment mobileinputfragment) {
        host = mobileinputfragment;
    }

    @Override
    public void onClick(View view) {
        host.mobileInput.setText("");
    }
}

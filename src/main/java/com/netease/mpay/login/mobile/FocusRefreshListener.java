/*
 * Focus handler that asks the host fragment to refresh the clear icon for its mobile field on
 * every focus gain or loss, since the flag is ignored.
 */
package com.netease.mpay.login.mobile;

import android.view.View;

class FocusRefreshListener implements View.OnFocusChangeListener {
    final MobileInputFragment host;

    FocusRefreshListener(MobileInputFragment mobileinputfragment) {
        host = mobileinputfragment;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        host.toggleClearIcon(host.mobileInput, host.clearButton);
    }
}

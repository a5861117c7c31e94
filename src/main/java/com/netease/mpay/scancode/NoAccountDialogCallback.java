/*
 * Drives the two-button no-account dialog. Showing it sets the host's networkAvailable back to
 * true, undoing the false that showNoAccountDialog sets just before. Closing it ends the screen
 * and reports onDialogFinish.
 */
package com.netease.mpay.scancode;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.MessageDialog;

class NoAccountDialogCallback implements MessageDialog.TwoButtonCallback {

    final ScanCodeLogin host;

    NoAccountDialogCallback(ScanCodeLogin host) {
        this.host = host;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDialogShow() {
        this.host.networkAvailable = true;
    }

    @Override
    public void onDialogClose() {
        this.host.activity.finish();
        this.host.authCallback.onDialogFinish();
    }
}

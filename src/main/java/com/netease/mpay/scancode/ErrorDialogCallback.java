/*
 * Handles the confirm button of the scan error dialog. When fromError is set, it closes the screen
 * and reports onDialogFinish to the host's auth callback; otherwise it resumes decoding so the
 * user can scan again.
 */
package com.netease.mpay.scancode;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.MessageDialog;

class ErrorDialogCallback implements MessageDialog.SingleButtonCallback {

    final ScanCodeLogin host;
    final boolean fromError;

    ErrorDialogCallback(ScanCodeLogin host, boolean fromError) {
        this.host = host;
        this.fromError = fromError;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onDialogConfirm() {
        if (this.fromError) {
            this.host.activity.finish();
            this.host.authCallback.onDialogFinish();
            return;
        }
        this.host.codeScanner.resumeDecode();
    }
}

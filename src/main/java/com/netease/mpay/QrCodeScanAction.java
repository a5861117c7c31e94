/*
 * Deferred action that, when run, starts a QR-code scan through the API with its login callback,
 * the scanner callback and the stored text.
 */
package com.netease.mpay;

class QrCodeScanAction implements MpayApi.Action {
    final MpayApi api;
    final QrCodeScannerCallback callback;
    final String text;
    QrCodeScanAction(MpayApi api, QrCodeScannerCallback callback, String text) {
        this.api = api;
        this.callback = callback;
        this.text = text;
    }
    @Override
    public void run() {
        api.startQrCodeScan(api.loginCallback, callback, text);
    }
}

/*
 * Opens the scan screen's camera when run. Any exception only sets cameraFailed on the activity
 * and is not rethrown.
 */
package com.netease.epay.sdk.ui.activity;

class CameraInitTask implements Runnable {
    final BankScanActivity activity;

    CameraInitTask(BankScanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            activity.cameraManager.openCamera();
        } catch (Exception e) {
            activity.cameraFailed = true;
        }
    }
}

package com.netease.mpay;

/**
 * What the game implements to get the order behind a scanned pay code, for the given user.
 */
public interface QrCodeScannerCallback {
    /**
     * Games implement this, so changing its signature breaks their builds.
     */
    void onFetchOrder(String uid, String dataId);
}

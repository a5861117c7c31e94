package com.netease.mpay.scancode;

import android.support.v4.app.FragmentActivity;

import com.dodola.rocoo.Hack;

/**
 * The scan page's hold on its activity while the scanner runs. The camera permission is asked for
 * before the page starts (MpayApi.scanQrCode), so nothing is left to ask here.
 */
class CodeScanHelper {
    /**
     * A strong reference: the activity stays reachable for as long as this helper is.
     */
    final FragmentActivity activity;

    CodeScanHelper(FragmentActivity activity) {
        this.activity = activity;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

package com.netease.mpay.sharer;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * Whether the WeChat app is on the device.
 */
public class WeixinInstallChecker {
    static final String PACKAGE = "com.tencent.mm";

    public WeixinInstallChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isInstalled(Context context) {
        return SharerPage.isInstalled(context, PACKAGE);
    }
}

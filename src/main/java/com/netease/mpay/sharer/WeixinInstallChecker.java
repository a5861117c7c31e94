package com.netease.mpay.sharer;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.auth.WeixinAuthState;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * Asks the WeChat SDK whether WeChat is installed on the device.
 */
public class WeixinInstallChecker {
    public WeixinInstallChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isInstalled(Context context) {
        // Uses WeChat SDK classes. When the game leaves them out, this call fails with
        // NoClassDefFoundError, so ShareSdkChecker.isReady should be checked first.
        return WXAPIFactory.createWXAPI(context, WeixinAuthState.getState(), false).isWXAppInstalled();
    }
}

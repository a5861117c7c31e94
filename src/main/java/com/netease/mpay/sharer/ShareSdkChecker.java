package com.netease.mpay.sharer;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * Whether sharing to WeChat, and signing in with it, can be handed to the WeChat app: both need
 * only the app itself.
 */
public class ShareSdkChecker {
    public ShareSdkChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isReady(Context context) {
        return WeixinInstallChecker.isInstalled(context);
    }

    public static boolean isAuthReady(Context context) {
        return isReady(context);
    }
}

package com.netease.mpay.sharer;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.LoginTypeChecker;

/**
 * Tells whether the game ships the outside SDKs: WeChat's for login and sharing, QQ's for its
 * login. A game may leave either out.
 */
public class ShareSdkChecker {
    public ShareSdkChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Checks only that the SDK classes are packaged, not that WeChat is installed. The context is
     * not used.
     */
    public static boolean isReady(Context context) {
        return LoginTypeChecker.hasClass("com.tencent.mm.sdk.openapi.WXAPIFactory");
    }

    /**
     * True only when QQ's SDK class is packaged with the game.
     */
    public static boolean isAuthReady(Context context) {
        return LoginTypeChecker.hasClass("com.tencent.tauth.Tencent");
    }
}

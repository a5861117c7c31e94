package com.netease.mpay.sharer;

import android.content.Context;

import com.dodola.rocoo.Hack;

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

    public static boolean isReady(Context context) {
        return hasClass("com.tencent.mm.sdk.openapi.WXAPIFactory");
    }

    public static boolean isAuthReady(Context context) {
        return hasClass("com.tencent.tauth.Tencent");
    }

    static boolean hasClass(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}

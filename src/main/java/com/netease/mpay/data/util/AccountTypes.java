package com.netease.mpay.data.util;

import com.dodola.rocoo.Hack;

/**
 * Rules that depend on the account type.
 */
public class AccountTypes {
    public AccountTypes() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Guest accounts (type 2) are the ones the server config gives a deadline.
     */
    public static boolean isDeadlineType(int type) {
        // Same codes as LoginConfig.loginTypes, so 2 is the guest channel there as well.
        return type == 2;
    }

    /**
     * The types LoginManager.startLoginByType can send back to their own login: Weibo, Facebook,
     * Google, Weixin and QQ.
     */
    public static boolean canRelogin(int type) {
        return type == 3 || type == 4 || type == 5 || type == 9 || type == 10;
    }
}

package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * Whether a mobile is a registered account and whether it has a password.
 */
public class CheckAccountResponse extends BaseResponse {
    /**
     * Both flags stay false until the request filling this sets them.
     */
    public boolean registered;
    public boolean passwordSet;

    public CheckAccountResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

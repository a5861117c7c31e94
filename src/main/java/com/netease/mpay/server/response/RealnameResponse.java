/*
 * Carries the outcome of a real-name check as two values set once through the constructor: whether
 * the account is verified, and a numeric status.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * Real-name state of a mobile account.
 */
public class RealnameResponse extends BaseResponse {
    public boolean verified;
    public int status;

    public RealnameResponse(boolean verified, int status) {
        this.verified = verified;
        this.status = status;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

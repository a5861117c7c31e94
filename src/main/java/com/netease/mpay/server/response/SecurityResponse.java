package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

/**
 * Security state of a mobile account: password set, and the security e-mail.
 */
public class SecurityResponse extends BaseResponse {
    public boolean passwordSet;
    public boolean emailBound;
    public String email;

    /**
     * The bound flag and the address are set separately. Nothing here checks that one comes with
     * the other.
     */
    public SecurityResponse(boolean passwordSet, boolean emailBound, String email) {
        this.passwordSet = passwordSet;
        this.emailBound = emailBound;
        this.email = email;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

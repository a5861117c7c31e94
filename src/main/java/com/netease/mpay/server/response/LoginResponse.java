package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

/**
 * A logged-in user as the login requests answer it; the mobile-account logins fill the URS
 * account, its name and token.
 */
public class LoginResponse extends UserInfoResponse implements Serializable {
    public String ydAccount;
    public String loginHint;

    /**
     * Both added fields stay null unless a login request sets them.
     */
    public LoginResponse() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

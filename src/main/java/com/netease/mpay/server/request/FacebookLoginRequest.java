/*
 * Adds the id and token of a stored account to the parameters FacebookOauthRequest builds, so the
 * same Facebook login also binds to that account.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * The bind form of FacebookOauthRequest: the Facebook login is bound to the given stored account.
 */
public class FacebookLoginRequest extends FacebookOauthRequest {
    public FacebookLoginRequest(String gameId, String deviceId, String nickName, String accessToken, String boundUserId, String boundToken) {
        super(gameId, deviceId, accessToken, nickName);
        this.boundUserId = boundUserId;
        this.boundToken = boundToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String boundUserId;
    String boundToken;

    @Override
    void addParams(ArrayList params) {
        // The parent's parameters are added first, so the bound pair always follows them.
        super.addParams(params);
        params.add(new NameValuePair("", boundUserId));
        params.add(new NameValuePair("", boundToken));
    }
}

/*
 * Posts a Google login for a device, sending the client id and the access token, which FormRequest
 * keeps as token. When a bound user id is given, that id and its token follow so the login binds
 * to a stored account.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Logs in with a Google OAuth token; the bind form also names the stored account to bind it to.
 */
public class GoogleLoginRequest extends FormRequest {
    public GoogleLoginRequest(String gameId, String deviceId, String clientId, String accessToken) {
        // Null bound values select the plain login form.
        this(gameId, deviceId, clientId, accessToken, null, null);
    }

    public GoogleLoginRequest(String gameId, String deviceId, String clientId, String accessToken, String boundUserId, String boundToken) {
        super("/games/" + gameId + "/devices/" + deviceId + "/users/by_oauth/google", accessToken);
        this.clientId = clientId;
        this.boundUserId = boundUserId;
        this.boundToken = boundToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String clientId;
    String boundUserId;
    String boundToken;

    @Override
    void addParams(ArrayList<NameValuePair> params) {
        params.add(new NameValuePair("", clientId));
        params.add(new NameValuePair("", token));
        // Only boundUserId decides here; once it is set, boundToken is sent even when null.
        if (boundUserId != null) {
            params.add(new NameValuePair("", boundUserId));
            params.add(new NameValuePair("", boundToken));
        }
    }
}

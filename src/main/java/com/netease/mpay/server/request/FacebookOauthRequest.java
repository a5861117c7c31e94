/*
 * Builds a form request that signs a device into a game with a Facebook access token. The game and
 * device ids go into the path, and the access token is also passed to FormRequest as its session
 * value. addParams then adds the token and the nickname, in that order.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class FacebookOauthRequest extends FormRequest {
    public FacebookOauthRequest(String gameId, String deviceId, String accessToken, String nickName) {
        super("/games/" + gameId + "/devices/" + deviceId + "/users/by_oauth/facebook", accessToken);
        this.deviceId = deviceId;
        this.accessToken = accessToken;
        this.userName = nickName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String accessToken;
    String userName;

    @Override
    void addParams(ArrayList params) {
        params.add(new NameValuePair("", accessToken));
        params.add(new NameValuePair("", userName));
    }
}

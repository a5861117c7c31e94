/*
 * Builds a form request to the weibo oauth path for one game and device. The oauth token and open
 * id are appended to the list handed to addParams.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class WeiboOauthRequest extends FormRequest {
    String oauthToken;
    String openId;

    public WeiboOauthRequest(String gameId, String deviceId, String oauthToken, String openId) {
        // The oauth token goes to the FormRequest constructor and is also kept here for addParams.
        super("/games/" + gameId + "/devices/" + deviceId + "/users/by_oauth/weibo", oauthToken);

        this.oauthToken = oauthToken;
        this.openId = openId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void addParams(ArrayList params) {
        // Appends, so any pairs already in the list stay ahead of these two.
        params.add(new NameValuePair("", oauthToken));
        params.add(new NameValuePair("", openId));
    }
}

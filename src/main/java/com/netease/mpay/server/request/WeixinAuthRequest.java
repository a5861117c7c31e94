/*
 * Builds a form request to a fixed weixin auth path, appending the app id and auth code to the
 * list handed to addParams.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class WeixinAuthRequest extends FormRequest {
    String appId;
    String authCode;

    public WeixinAuthRequest(String appId,
                               String authCode) {
        // The auth code goes to the FormRequest constructor and is also kept for the body.
        super("/api/users/login/weixin/auth", authCode);

        this.appId = appId;
        this.authCode = authCode;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void addParams(ArrayList params) {
        // The two pairs are appended after any pairs already in the list, app id first.
        params.add(new NameValuePair("", appId));
        params.add(new NameValuePair("", authCode));
    }
}

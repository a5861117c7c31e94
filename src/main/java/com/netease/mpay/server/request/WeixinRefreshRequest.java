/*
 * Builds a form request to a fixed weixin refresh path, appending the app id, open id and refresh
 * token to the list handed to addParams.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

public class WeixinRefreshRequest extends FormRequest {
    String appId;
    String openId;
    String refreshToken;

    public WeixinRefreshRequest(String appId, String openId, String refreshToken) {
        // Unlike the other form requests here, this one passes null as the constructor's second
        // argument.
        super("/api/users/login/weixin/refresh", null);

        this.appId = appId;
        this.openId = openId;
        this.refreshToken = refreshToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    void addParams(ArrayList params) {
        // Adds three pairs in a fixed order after any pairs already in the list.
        params.add(new NameValuePair("", appId));
        params.add(new NameValuePair("", openId));
        params.add(new NameValuePair("", refreshToken));
    }
}

/*
 * Posts a logout for one user on one device. The game, device and user ids go in the path, while
 * the device key and session token are the only form values, sent in that order.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Ends a user's session on this device.
 */
public class LogoutRequest extends ApiRequest {
    public LogoutRequest(String gameId, String deviceId, String deviceKey, String token, String userId) {
        // userId is used only here, in the path, and is not sent as a form value.
        super(1, "/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/logout");
        this.deviceKey = deviceKey;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceKey;
    String token;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceKey));
        params.add(new NameValuePair("", token));
        return params;
    }
}

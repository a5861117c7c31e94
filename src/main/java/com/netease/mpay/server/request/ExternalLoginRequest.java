/*
 * Posts an outside-app login for a device. The device key given to FormRequest becomes token and
 * is sent first, followed by the outside id, name and token. FormRequest reads the answer as a
 * logged-in user.
 */
package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Logs in with an account of an outside app, given by its unique id, name and token.
 */
public class ExternalLoginRequest extends FormRequest {
    public ExternalLoginRequest(String gameId, String deviceId, String deviceKey, String externalId, String externalName, String externalToken) {
        super("/games/" + gameId + "/devices/" + deviceId + "/users/by_external", deviceKey);
        this.externalId = externalId;
        this.externalName = externalName;
        this.externalToken = externalToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String externalId;
    String externalName;
    String externalToken;

    @Override
    void addParams(ArrayList<NameValuePair> params) {
        // token here holds the device key, not the outside token, which is sent last.
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", externalId));
        params.add(new NameValuePair("", externalName));
        params.add(new NameValuePair("", externalToken));
    }
}

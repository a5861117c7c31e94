/*
 * Asks by GET for a login page address for a user on a device. It sends the session token and
 * source, plus extra when given, and returns the answer's url field wrapped in a TextResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Asks for the address of the page that logs a user in from the given source.
 */
public class MobileLoginRequest extends ApiRequest {
    public MobileLoginRequest(String gameId, String userId, String deviceId, String token, String source, String extra) {
        super(0, "/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/login_url");
        this.token = token;
        this.source = source;
        this.extra = extra;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String token;
    String source;
    String extra;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", source));
        // TextUtils.isEmpty treats both null and an empty string as absent, so extra is then left
        // out entirely rather than sent blank.
        if (!TextUtils.isEmpty(extra)) {
            params.add(new NameValuePair("", extra));
        }
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        // Only url is read; any other field of the answer is ignored.
        return new TextResponse(getString(json, "url"));
    }
}

/*
 * Calls an address the caller gives whole, using POST when httpMethod equals POST in any letter
 * case and GET otherwise. It sends the game and device ids as form values and reads code, title,
 * message and detail into an ErrorResponse.
 */
package com.netease.mpay.server.request;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.ErrorResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Queries an address the caller names, with its HTTP method ("POST", else GET); the answer is a
 * code, title, message and detail.
 */
public class ServerQueryRequest extends ApiRequest {
    public ServerQueryRequest(String gameId, String deviceId, String url, String httpMethod) {
        // Calling equalsIgnoreCase on the literal means a null httpMethod gives GET rather than an
        // exception, and "post" still gives POST.
        super("POST".equalsIgnoreCase(httpMethod) ? 1 : 0, url);
        this.gameId = gameId;
        this.deviceId = deviceId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String gameId;
    String deviceId;

    @Override
    public String getUrl(Activity activity, String gameId) {
        return path;
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", gameId));
        params.add(new NameValuePair("", deviceId));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        ErrorResponse ret = new ErrorResponse();
        ret.errorCode = getString(json, "code");
        ret.errorTitle = getString(json, "title");
        ret.errorMessage = getString(json, "message");
        ret.errorDetail = getString(json, "detail");
        return ret;
    }
}

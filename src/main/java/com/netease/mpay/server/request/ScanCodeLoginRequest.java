/*
 * Posts the session id and scan token to the QR web-login path, which carries no game or device
 * id. It returns the answer's key and value in a SerializableResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.SerializableResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Confirms the web login a scanned code started.
 */
public class ScanCodeLoginRequest extends ApiRequest {
    public ScanCodeLoginRequest(String sessionId, String scanToken) {
        super(1, "/api/qrcode/web_login");
        this.sessionId = sessionId;
        this.scanToken = scanToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String sessionId;
    String scanToken;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        // The session id is sent before the scan token.
        params.add(new NameValuePair("", sessionId));
        params.add(new NameValuePair("", scanToken));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        SerializableResponse ret = new SerializableResponse();
        // key and value are copied as strings with no further checks.
        ret.key = getString(json, "key");
        ret.value = getString(json, "value");
        return ret;
    }
}

package com.netease.mpay.server.request;

import com.dodola.rocoo.Hack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Logs in with an e-mail (URS) account name and password, encrypted with the device key; the bind
 * form also names the stored account to bind it to.
 */
public class OpenIdLoginRequest extends EncryptedRequest {
    public OpenIdLoginRequest(String gameId, String deviceId, byte[] key, String openId, String password, String extra, int scope) {
        // The plain form leaves both bound fields null.
        this(gameId, deviceId, key, openId, password, extra, scope, null, null);
    }

    public OpenIdLoginRequest(String gameId, String deviceId, byte[] key, String openId, String password, String extra, int scope, String boundUserId, String boundToken) {
        super("/games/" + gameId + "/devices/" + deviceId + "/users", deviceId, key);
        this.openId = openId;
        this.password = password;
        this.extra = extra;
        this.scope = scope;
        this.boundUserId = boundUserId;
        this.boundToken = boundToken;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String openId;
    String password;
    String extra;
    int scope;
    String boundUserId;
    String boundToken;

    @Override
    JSONObject buildBody() {
        // org.json's put with a null value removes the key. So null fields, such as the bound ones
        // in the plain form, are absent from the body.
        JSONObject body = new JSONObject();
        try {
            body.put("username", openId);
            body.put("password", password);
            body.put("extra", extra);
            // scope goes into the body as a number, not as text.
            body.put("scope", scope);
            body.put("bound_user_id", boundUserId);
            body.put("bound_token", boundToken);
        } catch (JSONException e) {
            // only for non-finite numbers, which none of these is
        }
        return body;
    }
}

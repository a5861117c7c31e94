/*
 * Sends a POST to /api/users/binding/add_related_account carrying the device id, token, account
 * name and secret. The answer's related_account object becomes a RelatedAccount holding its id
 * text, client username, login type and status.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.RelatedAccount;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Relates an e-mail (URS) account, given by name and encoded password, to the user of token.
 */
public class AddRelatedAccountRequest extends ApiRequest {
    public AddRelatedAccountRequest(String deviceId, String token, String name, String secret) {
        super(1, "/api/users/binding/add_related_account");
        this.deviceId = deviceId;
        this.token = token;
        this.name = name;
        this.secret = secret;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String token;
    String name;
    String secret;

    /**
     * The pairs are sent in this order. Each value goes out exactly as the constructor got it, so
     * nothing here encodes the secret.
     */
    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", name));
        params.add(new NameValuePair("", secret));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        // login_type and status fall back to 1 when absent. If related_account itself is missing,
        // every read falls back, giving null strings and both ints 1 instead of a parse error.
        JSONObject account = getObject(json, "related_account");
        return new RelatedAccount(getString(account, ""), getString(account, "client_username"),
                optInt(account, "login_type", 1), optInt(account, "status", 1));
    }
}

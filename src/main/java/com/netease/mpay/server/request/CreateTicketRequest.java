/*
 * Asks a fixed endpoint for a ticket. The app id, user id and token go in the body as three pairs,
 * and the reply's top-level ticket string comes back wrapped in a TextResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.TextResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

public class CreateTicketRequest extends ApiRequest {
    String appId;
    String userId;
    String token;

    public CreateTicketRequest(String appId,
                               String userId,
                               String token) {
        // The path takes no ids, unlike the game requests, because the user is named only in the
        // body.
        super(1, "/api/users/create_ticket");

        this.appId = appId;
        this.userId = userId;
        this.token = token;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Unlike the order requests, this reads ticket from the top level of the reply and declares no
     * JSONException.
     */
    protected TextResponse parseTicket(Context context, JSONObject obj) {
        return new TextResponse(getString(obj, "ticket"));
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        // Each field is read at build time, so a null field is added as a null value.
        params.add(new NameValuePair("", appId));
        params.add(new NameValuePair("", userId));
        params.add(new NameValuePair("", token));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject obj) {
        return parseTicket(context, obj);
    }
}

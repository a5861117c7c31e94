/*
 * Fetches a user's game messages by GET, sending the session token and the after and before times
 * as query values. Each entry of the answer's messages array becomes a GameMessage in an
 * ArrayResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.model.GameMessage;
import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A page of the user's game messages, newest first: those sent after one time, or before another
 * (in ms; 0 leaves a bound out).
 */
public class MessageListRequest extends ApiRequest {
    String token;
    long after;
    long before;

    public MessageListRequest(String gameId, String deviceId, String userId, String token, long after, long before) {
        super(0, "/games/" + gameId + "/devices/" + deviceId + "/users/" + userId + "/messages");
        this.token = token;
        this.after = after;
        this.before = before;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new NameValuePair("", token));
        // A bound of 0 or less is sent as an empty value. For example, after = 1500 is sent as the
        // text 1500, while after = 0 sends nothing in its place.
        params.add(new NameValuePair("", after > 0 ? String.valueOf(after) : ""));
        params.add(new NameValuePair("", before > 0 ? String.valueOf(before) : ""));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        ArrayResponse response = new ArrayResponse();
        JSONArray messages = getArray(json, "messages");
        // A missing messages array stops the loop before its first pass. Otherwise entries are
        // added in array order, so the server's order is kept.
        for (int i = 0; messages != null && i < messages.length(); i++) {
            JSONObject m = getObjectAt(messages, i);
            // title, content and logo_url are read with optString, while time is read with
            // getLong.
            response.items.add(new GameMessage(optString(m, "title"), optString(m, "content"), optString(m, "logo_url"), getLong(m, "time")));
        }
        return response;
    }
}

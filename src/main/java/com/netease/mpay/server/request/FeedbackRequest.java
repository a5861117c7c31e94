/*
 * Posts user feedback to the game's feedback path as seven form values: device, user, session
 * token, title, content, extra and contact. Only the parameters are defined here; this class adds
 * no answer parsing of its own.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Sends a user's feedback.
 */
public class FeedbackRequest extends ApiRequest {
    public FeedbackRequest(String gameId, String deviceId, String userId, String token, String title, String content, String extra, String contact) {
        super(1, "/games/" + gameId + "/feedback");
        this.deviceId = deviceId;
        this.userId = userId;
        this.token = token;
        this.title = title;
        this.content = content;
        this.extra = extra;
        this.contact = contact;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String userId;
    String token;
    String title;
    String content;
    String extra;
    String contact;

    @Override
    protected ArrayList buildParams(Context context) {
        // The order is fixed as device, user, token, title, content, extra, contact. Nothing here
        // drops a null or empty field; each is handed to NameValuePair as it is.
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", userId));
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", title));
        params.add(new NameValuePair("", content));
        params.add(new NameValuePair("", extra));
        params.add(new NameValuePair("", contact));
        return params;
    }
}

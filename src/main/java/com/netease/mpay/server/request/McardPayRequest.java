/*
 * Posts a prepaid-card deposit for a game with six form values: device, card id, token, PIN,
 * session id and order number, in that order. Only buildParams is overridden; no answer parsing is
 * defined here.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

/**
 * Pays an order with a prepaid card.
 */
public class McardPayRequest extends ApiRequest {
    public McardPayRequest(String gameId, String deviceId, String cardId, String token, String pin, String sessionId, String orderNo) {
        super(1, "/games/" + gameId + "/deposit/mcard");
        this.deviceId = deviceId;
        this.cardId = cardId;
        this.token = token;
        this.pin = pin;
        this.sessionId = sessionId;
        this.orderNo = orderNo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String cardId;
    String token;
    String pin;
    String sessionId;
    String orderNo;

    @Override
    protected ArrayList buildParams(Context context) {
        // A new list is built on each call, so repeated builds never carry values over.
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", cardId));
        params.add(new NameValuePair("", token));
        params.add(new NameValuePair("", pin));
        params.add(new NameValuePair("", sessionId));
        params.add(new NameValuePair("", orderNo));
        return params;
    }
}

/*
 * Builds a POST to the game's epay payment path with the device, product and payload as form
 * values. It then reads the wallet token and order id from the answer into an EpayPayResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.EpayPayResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Opens a wallet payment for a product.
 */
public class EpayPayRequest extends ApiRequest {
    public EpayPayRequest(String gameId, String deviceId, String productId, String payload) {
        super(1, "/games/" + gameId + "/payments/epay");
        this.deviceId = deviceId;
        this.productId = productId;
        this.payload = payload;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String productId;
    String payload;

    @Override
    protected ArrayList buildParams(Context context) {
        // Values go out in a fixed order: device, product, payload. A fresh list is built on each
        // call, so repeated builds do not stack values.
        ArrayList params = new ArrayList();
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", productId));
        params.add(new NameValuePair("", payload));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        EpayPayResponse ret = new EpayPayResponse();
        // Both fields come from the nested epay object, not from the top level of the answer.
        JSONObject epay = getObject(json, "epay");
        ret.token = getString(epay, "token");
        ret.orderId = getString(epay, "order_id");
        return ret;
    }
}

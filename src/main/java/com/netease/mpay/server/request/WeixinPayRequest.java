/*
 * Builds the request that opens a WeChat payment for an order, at a path made of the game id and
 * order number. It sends the device id and merchant number as parameters. From the answer, it
 * reads the pay page's URL out of the nested "weixin" object into a WeixinPayResponse.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.server.response.WeixinPayResponse;
import com.netease.mpay.widget.net.NameValuePair;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Opens a WeChat payment for an order.
 */
public class WeixinPayRequest extends ApiRequest {
    public WeixinPayRequest(String gameId, String deviceId, String orderNo, String merchantNo) {
        super(1, "/games/" + gameId + "/orders/" + orderNo + "/payments/weixin");
        this.deviceId = deviceId;
        this.merchantNo = merchantNo;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String deviceId;
    String merchantNo;

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        // Exactly two parameters, in this order: the device id first, then the merchant number.
        params.add(new NameValuePair("", deviceId));
        params.add(new NameValuePair("", merchantNo));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) {
        WeixinPayResponse ret = new WeixinPayResponse();
        // The URL sits one level down, under the answer's "weixin" object; it is the only field
        // read from the answer.
        ret.url = getString(getObject(json, "weixin"), "url");
        return ret;
    }
}

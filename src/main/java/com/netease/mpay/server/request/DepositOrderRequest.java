/*
 * Sends a deposit order for one game and turns the reply into a text response. The constructor
 * puts the game id into the path and keeps the order id, pay channel and remark. buildParams sends
 * those three values, and parseResponse hands the JSON to parseOrder, which reads a single string
 * from the nested order object.
 */
package com.netease.mpay.server.request;

import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.widget.net.NameValuePair;
import com.netease.mpay.server.response.TextResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DepositOrderRequest extends ApiRequest {
    public DepositOrderRequest(String gameId, String depositId, String payWay, String depositorName) {
        super(1, "/games/" + gameId + "/deposit/orders");
        this.orderId = depositId;
        this.payChannel = payWay;
        this.remark = depositorName;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    String orderId;
    String payChannel;
    String remark;

    /**
     * Only the nested order object is read, and the rest of the reply is ignored.
     */
    protected TextResponse parseOrder(Context context, JSONObject json) throws JSONException {
        JSONObject order = getObject(json, "order");
        return new TextResponse(optString(order, ""));
    }

    @Override
    protected ArrayList buildParams(Context context) {
        ArrayList params = new ArrayList();
        // Parameters go out in a fixed order: order id, pay channel, then remark.
        params.add(new NameValuePair("", orderId));
        params.add(new NameValuePair("", payChannel));
        params.add(new NameValuePair("", remark));
        return params;
    }

    @Override
    protected Object parseResponse(Context context, JSONObject json) throws JSONException {
        return parseOrder(context, json);
    }
}
